#!/bin/bash
# Puts every AAR's classes on the classpath (test-only AARs in target/test-aar-classes) and compiles the
# app's resources together with the AARs' ones with Debian's aapt: R classes and target/resources.ap_.
set -e
T="$1"
cd "$(dirname "$0")/.."
mkdir -p "$T/aar" "$T/classes" "$T/test-aar-classes" "$T/generated-sources/r"
res=(-S src/main/res)
pkgs=()
for f in $(tr ':' '\n' < "$T/aars-test.txt"); do
    d="$T/aar/$(basename "$f" .aar)"
    [ -d "$d" ] || unzip -qo "$f" -d "$d"
    out="$T/test-aar-classes"
    if tr ':' '\n' < "$T/aars-main.txt" | grep -qxF "$f"; then out="$T/classes"; fi
    for j in "$d/classes.jar" "$d"/libs/*.jar; do
        [ -f "$j" ] && unzip -qo "$j" -d "$out"
    done
    if [ "$out" = "$T/classes" ] && [ -n "$(ls -A "$d/res" 2>/dev/null)" ]; then
        res+=(-S "$d/res")
        pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
    fi
done
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" "${assets[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk -J "$T/generated-sources/r" \
    -F "$T/resources.ap_" --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
