package com.vellelor.app.model;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "user")
public class User {

    /**
     * Starts as an empty User, so code that runs before a login sees id 0 and a null phone,
     * password and nickname.
     */
    private static User instance = new User();

    @Column(name = "id", isId = true, autoGen = false)
    private int id;
    @Column(name = "phone")
    private String phone;
    @Column(name = "password")
    private String password;
    @Column(name = "pswLock")
    private boolean pswLock;
    @Column(name = "nickname")
    private String nickname;

    public static User getInstance() {
        return instance;
    }

    public static void setUser(User user) {
        if (user != null)
            instance = user;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public boolean isPswLock() {
        return pswLock;
    }

    public void setPswLock(boolean pswLock) {
        this.pswLock = pswLock;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
}
