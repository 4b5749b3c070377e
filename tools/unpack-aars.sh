#!/usr/bin/env bash
# Maven puts no AAR on a class path: this unpacks each AAR that the build copied to target/aar
# into target/classes (target/test-aar into target/test-classes), links the app's and every AAR's
# resources with aapt into R classes and target/resources.ap_, and points Robolectric at them.
set -euo pipefail
cd "$(dirname "$0")/.."
t="$PWD/target"
res=()
packages=()
mkdir -p "$t/classes" "$t/test-classes/com/android/tools" "$t/generated-sources/r" "$t/assets"
for aar in "$t"/aar/*.aar "$t"/test-aar/*.aar; do
    dir="$t/unpacked/$(basename "$aar" .aar)"
    rm -rf "$dir"
    mkdir -p "$dir"
    unzip -qo "$aar" -d "$dir"
    case "$aar" in
        */test-aar/*) unzip -qo "$dir/classes.jar" -d "$t/test-classes" ;;
        *) unzip -qo "$dir/classes.jar" -d "$t/classes"
           [ -d "$dir/res" ] && res+=(-S "$dir/res")
           packages+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)") ;;
    esac
done
aapt package -f -m --auto-add-overlay -J "$t/generated-sources/r" -M src/main/AndroidManifest.xml \
    -S src/main/res "${res[@]}" --extra-packages "$(IFS=:; echo "${packages[*]}")" \
    -I /usr/share/android-framework-res/framework-res.apk -F "$t/resources.ap_"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPERTIES
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$t/resources.ap_
android_merged_assets=$t/assets
android_custom_package=com.obnovia.stickynotes.notepad.noteiphone.notes
PROPERTIES
