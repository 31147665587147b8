#!/usr/bin/env bash
# Android part of the Maven build: unpacks the AARs and the apklib that Maven copied into
# $BUILD/android-libs, puts their classes on the class path, and runs aapt over the app's res/
# and every library's res/ to write the R classes and the resource package Robolectric reads.
set -euo pipefail
BUILD=$1
ROOT=$(cd "$(dirname "$0")/.." && pwd)
LIBS=$BUILD/android-libs
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null && [ -f $FRAMEWORK ] || { echo "aapt and android-framework-res are needed: apt-get install aapt android-framework-res" >&2; exit 1; }

rm -rf "$BUILD/aar" "$BUILD/apklib" "$BUILD/generated-sources/r"
mkdir -p "$BUILD/aar" "$BUILD/apklib" "$BUILD/generated-sources/r" "$BUILD/classes" "$BUILD/test-libs/classes" \
         "$BUILD/test-classes/com/android/tools"
res_dirs=()
packages=()
for lib in "$LIBS"/*.aar; do
    name=$(basename "$lib" .aar)
    dir=$BUILD/aar/$name
    unzip -q -o "$lib" -d "$dir"
    # Test-only AARs go on the test class path alone
    case $name in monitor-*|espresso-*) out=$BUILD/test-libs/classes ;; *) out=$BUILD/classes ;; esac
    [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$out"
    [ "$out" = "$BUILD/classes" ] || continue
    [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && res_dirs+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
done
for lib in "$LIBS"/*.apklib; do
    unzip -q -o "$lib" -d "$BUILD/apklib"
    res_dirs+=(-S "$BUILD/apklib/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$BUILD/apklib/AndroidManifest.xml" | head -1)")
done

extra=$(printf '%s\n' "${packages[@]}" | grep -v '^$' | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay \
    -J "$BUILD/generated-sources/r" \
    -M "$ROOT/src/main/AndroidManifest.xml" \
    -S "$ROOT/src/main/res" "${res_dirs[@]}" \
    --extra-packages "$extra" \
    -I $FRAMEWORK \
    -F "$BUILD/resources.ap_"

# Robolectric finds the app's resources through this file on the test class path
cat > "$BUILD/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$BUILD/resources.ap_
android_custom_package=com.dalsazo
PROPS
