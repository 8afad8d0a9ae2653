#!/usr/bin/env bash
# Makes R (the app's and each AAR's package) and target/resources.ap_ with Debian's aapt.
# Arguments: project dir, folder of unpacked AARs, R source dir, resource apk.
set -euo pipefail
base=$1 aars=$2 gen=$3 apk=$4
res=(-S "$base/src/main/res")
pkgs=()
for dir in "$aars"/*/; do
    [ -d "$dir/res" ] && res+=(-S "$dir/res")
    if [ -s "$dir/R.txt" ]; then
        pkgs+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
    fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" "${res[@]}" \
    -A "$base/src/main/assets" -I /usr/share/android-framework-res/framework-res.apk \
    -J "$gen" -F "$apk" ${extra:+--extra-packages "$extra"}
