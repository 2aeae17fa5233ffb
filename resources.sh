#!/bin/bash
# Unpacks each AAR into its own folder and its classes into target/classes, then makes R (the
# app's and each AAR's) and the resource APK with Debian's aapt.
set -e
cd "$(dirname "$0")"
mkdir -p target/classes target/generated-sources/r
res=() packages=()
for file in target/aar/*.aar; do
    aar=${file%.aar}
    mkdir -p "$aar"
    (cd "$aar" && jar xf "../$(basename "$file")")
    [ -f "$aar/classes.jar" ] && (cd target/classes && jar xf "../../$aar/classes.jar")
    [ -d "$aar/res" ] && res+=(-S "$aar/res")
    packages+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml"))
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J target/generated-sources/r -F target/app.apk
