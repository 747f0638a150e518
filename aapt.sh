#!/usr/bin/env bash
# Run by Maven (generate-sources): unpacks the AARs that Maven copied to target/aar (classes into
# target/classes, res for aapt), links the resources of both builds with Debian's aapt (Google Play:
# src/main/res; Amazon: src/amazon/res over it), writes the libraries' R classes to target/r and
# Robolectric's test_config.properties to target/res-main and target/res-amazon.
set -e
cd "$(dirname "$0")"
t=target
rm -rf $t/aar-x $t/r
mkdir -p $t/classes $t/r
res=
pkgs=
for aar in $t/aar/*.aar; do
    d=$t/aar-x/$(basename "$aar" .aar)
    mkdir -p "$d"
    unzip -qo "$aar" -d "$d"
    unzip -qo "$d/classes.jar" -d $t/classes
    pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")"
    if [ -d "$d/res" ]; then
        # aapt 1 takes ids only as items
        grep -rl '<id name=' "$d/res" | xargs -r sed -i 's/<id name=/<item type="id" name=/'
        res="$res -S $d/res"
    fi
done
for build in main amazon; do
    out=$t/res-$build
    overlay=
    [ $build = amazon ] && overlay="-S src/amazon/res"
    mkdir -p $out/com/android/tools
    aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml $overlay -S src/main/res $res \
        -I /usr/share/android-framework-res/framework-res.apk -F $out/app.ap_ -J $t/r --extra-packages "${pkgs#:}"
    printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_custom_package=com.bravimex.apps.hostedwebcore\n' \
        "$PWD/$out/app.ap_" "$PWD/src/main/AndroidManifest.xml" > $out/com/android/tools/test_config.properties
done
# src's R.java is the app's R
rm $t/r/com/bravimex/apps/hostedwebcore/R.java
