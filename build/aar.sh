#!/usr/bin/env bash
# Puts the AARs that Maven resolved on the class paths and makes R with Debian's aapt.
#   $1: the file that maven-dependency-plugin:build-classpath wrote (one AAR path a line)
# Each AAR's classes.jar is unzipped into target/classes (test-only AARs into target/test-classes), its res/ is handed
# to aapt after the app's own, and aapt writes R for the app, for com.example.http_lib and for every AAR package,
# and the resource APK that Robolectric loads (named in com/android/tools/test_config.properties).
set -euo pipefail
base=$(cd "$(dirname "$0")/.." && pwd)
target=$base/target
list=$1
mkdir -p "$target/classes" "$target/test-classes/com/android/tools" "$target/aar" "$target/generated-sources/r"
res_args=()
packages=com.example.http_lib:com.telteria.bm.tablayoutlib:com.tencent.liteav.demo.play:com.tencent.qcloud.tim.uikit:com.solvefen.upgrade
while IFS= read -r aar || [ -n "$aar" ]; do
  [ -n "$aar" ] || continue
  name=$(basename "$aar" .aar)
  dir=$target/aar/$name
  if [ ! -f "$dir/.done" ]; then
    rm -rf "$dir" && mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    out=$target/classes
    case "$aar" in */androidx/test/*) out=$target/test-classes ;; esac
    [ -f "$dir/classes.jar" ] && unzip -qq -o "$dir/classes.jar" -d "$out" -x 'META-INF/*'
    touch "$dir/.done"
  fi
  [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && res_args+=(-S "$dir/res")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
  [ -n "$pkg" ] && packages=$packages:$pkg
done < <(tr ':' '\n' < "$list" | sed '/^$/d')

assets=()
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res_args[@]}" "${assets[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$target/generated-sources/r" --extra-packages "$packages" -F "$target/resources.ap_"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.midelin.healthmanager
PROPS
