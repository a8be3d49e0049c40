#!/bin/bash
# Unpacks the AARs in target/aar; aapt makes R and the resource apk that Robolectric reads.
set -e
cd target && mkdir -p aars classes
pkgs=com.example.api
res=
for a in aar/*.aar; do
  d=aars/$(basename "$a" .aar)
  unzip -qo "$a" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d classes
  if [ -d "$d/res" ]; then
    find "$d/res" -path '*values*' -name '*.xml' -exec sed -i 's#<id name="\([^"]*\)"[^>]*/>#<item name="\1" type="id"/>#g' {} +
    res="$res -S $d/res"
    pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"
  fi
done
mkdir -p generated-sources/r test-classes/com/android/tools
aapt package -f -m --auto-add-overlay --extra-packages "$pkgs" -M ../src/main/AndroidManifest.xml -S ../src/main/res $res \
  -I /usr/share/android-framework-res/framework-res.apk -J generated-sources/r -F resources.ap_
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_custom_package=com.vellelor.app\n' \
  "$PWD/resources.ap_" "$PWD/../src/main/AndroidManifest.xml" > test-classes/com/android/tools/test_config.properties
