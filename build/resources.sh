#!/usr/bin/env bash
# Build step (run by Maven in generate-sources): unpacks the support library's AARs onto the class
# path, links the app's resources with theirs through Debian's aapt into R.java and a resource apk
# for Robolectric, and makes the web clock's keys for the server's stand-in.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FW=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/classes $T/test-classes $T/aar-x $T/generated-sources/r
res_args=() packages=()
for aar in $T/aar/*.aar; do
  name=$(basename "$aar" .aar)
  x=$T/aar-x/$name
  if [ ! -f "$x/AndroidManifest.xml" ] || [ "$aar" -nt "$x/AndroidManifest.xml" ]; then
    rm -rf "$x"; mkdir -p "$x"; unzip -q -o "$aar" -d "$x"; touch "$x/AndroidManifest.xml"
  fi
  case "$name" in androidx.test.*) out=$T/test-classes;; *) out=$T/classes;; esac
  [ ! -f "$x/classes.jar" ] || unzip -q -o "$x/classes.jar" -d "$out" -x 'META-INF/*' 2>/dev/null || [ $? -eq 11 ]
  if [ -d "$x/res" ]; then
    res_args+=(-S "$x/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$x/AndroidManifest.xml" | head -1)")
  fi
done
for jar in $T/aar-jars/*.jar; do unzip -q -o "$jar" -d $T/classes -x 'META-INF/*' 2>/dev/null || [ $? -eq 11 ]; done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
  -I $FW -J $T/generated-sources/r --extra-packages "$extra" -F $T/resources.apk
[ -f stubs/server/make-keys.sh ] && bash stubs/server/make-keys.sh $T/keys
exit 0
