/*
 * Empty WebViewClient subclass, so pages keep the default client behavior.
 */
package com.example.api;

import android.webkit.WebViewClient;

class MyWebView extends WebViewClient {
}
