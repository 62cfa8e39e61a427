#!/usr/bin/env bash
# Run by Maven in generate-sources: unzips the library AARs that Maven copied into target/aar
# (classes into target/classes or target/test-classes, res/ kept for aapt), then lets Debian's
# aapt build R and the resources apk (target/resources.ap_) that Robolectric reads.
set -euo pipefail
cd "$(dirname "$0")"
framework=${1:-/usr/share/android-framework-res/framework-res.apk}
out=target/aar/unpacked
rm -rf "$out" && mkdir -p "$out" target/classes target/test-classes target/generated-sources/r
resdirs=() packages=()
for aar in target/aar/test/*.aar; do
    name=$(basename "$aar" .aar)
    dir=$out/$name
    unzip -q -o "$aar" -d "$dir"
    classes=target/test-classes
    [ -f "target/aar/main/$name.aar" ] && classes=target/classes
    [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$classes" -x 'META-INF/*' 2>/dev/null || true
    [ "$classes" = target/classes ] || continue
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then resdirs+=(-S "$dir/res"); fi
    if [ -s "$dir/R.txt" ]; then
        packages+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
    fi
done
extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${resdirs[@]}" \
    -A src/main/assets -I "$framework" -J target/generated-sources/r --extra-packages "$extra" \
    -F target/resources.ap_
