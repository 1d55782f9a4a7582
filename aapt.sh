#!/bin/bash
# Build step run by Maven (generate-sources, see pom.xml): unpacks the Android libraries that
# maven-dependency-plugin copied into target/libs, puts their classes into target/classes, and
# compiles the app's and the libraries' resources with Debian's aapt (v1) into the R sources
# (target/generated-sources/r) and a resource APK (target/resources.ap_) for Robolectric.
set -e
cd "$(dirname "$0")"
T=$PWD/target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$T/classes" "$T/aars" "$T/generated-sources/r" "$T/test-classes/com/android/tools"
RES=()
PKGS=()
for jar in "$T"/libs/*.jar; do
    unzip -qqo "$jar" -d "$T/classes" -x 'META-INF/*' >/dev/null
done
for aar in "$T"/libs/*.aar; do
    dir="$T/aars/$(basename "$aar" .aar)"
    if [ ! -d "$dir" ]; then
        unzip -qqo "$aar" -d "$dir"
        [ -f "$dir/classes.jar" ] && unzip -qqo "$dir/classes.jar" -d "$T/classes" -x 'META-INF/*' >/dev/null
        for jar in "$dir"/libs/*.jar; do
            [ -f "$jar" ] && unzip -qqo "$jar" -d "$T/classes" -x 'META-INF/*' >/dev/null
        done
    fi
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        RES+=(-S "$dir/res")
        PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
done
for aar in "$T"/test-libs/*.aar; do
    unzip -qqo -p "$aar" classes.jar > "$T/test-libs/classes.jar"
    unzip -qqo "$T/test-libs/classes.jar" -d "$T/test-classes" -x 'META-INF/*' >/dev/null
done
ASSETS=()
[ -d src/main/assets ] && ASSETS=(-A src/main/assets)
aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml -S src/main/res "${RES[@]}" "${ASSETS[@]}" \
    -I "$FRAMEWORK" --extra-packages "$(IFS=:; echo "${PKGS[*]}")" \
    -J "$T/generated-sources/r" -F "$T/resources.ap_"
# Robolectric finds the app's resources and manifest through this class-path file.
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=photoeditor.man.hair.cut.mustache.hairstyle
PROPS
