#!/bin/bash
# Android build steps that Maven has no plugin for (see shared/BUILD-NOTES.md).
#   aar             explode target/aar-files/*.aar into target/aar/<name>, classes into target/classes
#                   (test-only AARs into target/test-aar-classes, on the test class path)
#   res <package>   aapt: R for the app and every AAR package, target/resources.ap_, and the
#                   test_config.properties that points Robolectric at them
set -euo pipefail
cd "$(dirname "$0")/.."
T=$PWD/target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
# AARs that only the tests need (Robolectric's androidx.test): kept off the main class path and out of R
is_test_only() { [[ $1 == androidx.* ]]; }

case "$1" in
aar)
    mkdir -p "$T/aar" "$T/classes" "$T/test-aar-classes"
    for f in "$T"/aar-files/*.aar; do
        name=$(basename "$f" .aar)
        dest=$T/classes
        if is_test_only "$name"; then dest=$T/test-aar-classes; fi
        if [ ! -f "$T/aar/$name/.done" ] || [ "$f" -nt "$T/aar/$name/.done" ]; then
            rm -rf "$T/aar/$name"
            mkdir -p "$T/aar/$name"
            unzip -qo "$f" -d "$T/aar/$name"
            touch "$T/aar/$name/.done"
        fi
        for jar in "$T/aar/$name/classes.jar" "$T"/aar/"$name"/libs/*.jar; do
            if [ -f "$jar" ]; then unzip -qo "$jar" -d "$dest"; fi
        done
    done
    ;;
res)
    pkg=$2
    args=(-S src/main/res)
    extra=()
    for d in "$T"/aar/*/; do
        name=$(basename "$d")
        if is_test_only "$name"; then continue; fi
        if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then args+=(-S "$d/res"); fi
        p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
        if [ -n "$p" ]; then extra+=("$p"); fi
    done
    assets=()
    if [ -d src/main/assets ]; then assets=(-A src/main/assets); fi
    mkdir -p "$T/generated-sources/r" "$T/test-classes/com/android/tools"
    # com.vondear.rxui: RxUI is a stand-in without resources; the word screens use its R.id names
    aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${args[@]}" "${assets[@]}" \
        -I "$FRAMEWORK" -J "$T/generated-sources/r" -F "$T/resources.ap_" \
        --extra-packages "$(IFS=:; echo "${extra[*]}"):com.vondear.rxui"
    {
        echo "android_resource_apk=$T/resources.ap_"
        echo "android_merged_manifest=$PWD/src/main/AndroidManifest.xml"
        echo "android_custom_package=$pkg"
        if [ -d src/main/assets ]; then echo "android_merged_assets=$PWD/src/main/assets"; fi
    } > "$T/test-classes/com/android/tools/test_config.properties"
    ;;
esac
