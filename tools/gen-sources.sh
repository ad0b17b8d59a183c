#!/usr/bin/env bash
# Plays the Android build's part before javac: unpacks the AAR libraries that maven-dependency-plugin
# copied to <build>/aar (classes into <build>/classes, res for aapt), makes R.java for the app and
# each library package and <build>/resources.ap_ with Debian's aapt, and the AIDL interface.
set -euo pipefail
build=${1:-target}
fw=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$build/classes" "$build/generated-sources/r" "$build/generated-sources/aidl"
res_args=() pkgs=()
for aar in "$build"/aar/*.aar; do
  dir=${aar%.aar}
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir" && (cd "$dir" && jar xf "$aar")
  fi
  if [ -f "$dir/classes.jar" ] && [ ! -f "$dir/.unpacked" ]; then
    (cd "$build/classes" && jar xf "$dir/classes.jar") && touch "$dir/.unpacked"
  fi
  [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && pkgs+=("$pkg")
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
  -I "$fw" -J "$build/generated-sources/r" --extra-packages "$extra" -F "$build/resources.ap_"
aidl -Isrc/main/aidl -o"$build/generated-sources/aidl" src/main/aidl/pririmex/ElbisTabKor/ISocketAidl.aidl
