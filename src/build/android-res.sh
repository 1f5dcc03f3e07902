#!/usr/bin/env bash
# Called by exec-maven-plugin in generate-sources, after maven-dependency-plugin has
# copied every .aar dependency to target/aar/ (test-only ones to target/test-aar/).
#  - copies each aar's classes.jar (and libs/*.jar) into target/classes, so javac and surefire see them
#  - compiles app + library resources with Debian's aapt (API-29 framework-res) into target/android/resources.ap_
#  - generates R.java for the app package and every library package that has resources
#  - writes com/android/tools/test_config.properties for Robolectric (binary resources mode)
# Needs: bash, sed, find, unzip (or the JDK's jar), and Debian's aapt + android-framework-res.
set -euo pipefail
shopt -s nullglob
BASE=$1          # ${project.basedir}
T=$2             # ${project.build.directory}
APP_PACKAGE=$3   # custom package for R / Robolectric
AAPT=${AAPT:-aapt}
FRAMEWORK_RES=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}

if ! command -v "$AAPT" >/dev/null || [ ! -f "$FRAMEWORK_RES" ]; then
  echo "android-res.sh: needs Debian's aapt and framework-res: apt-get install -y aapt android-framework-res" >&2
  exit 1
fi

# unzip is ~4x faster than the JDK's jar tool (one JVM start per archive); use it when present
extract() { mkdir -p "$2"; if command -v unzip >/dev/null; then unzip -qo "$1" -d "$2"; else (cd "$2" && jar xf "$1"); fi; }

GEN=$T/generated-sources/aapt
OUT=$T/android
rm -rf "$GEN" "$OUT"
mkdir -p "$GEN" "$OUT/aar" "$T/classes" "$T/test-classes/com/android/tools"

res_args=(-S "$BASE/src/main/res")
pkgs=()
for aar in "$T"/aar/*.aar; do
  d=$OUT/aar/$(basename "$aar" .aar)
  extract "$aar" "$d"
  # 1. library classes -> target/classes (on javac's and surefire's classpath)
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    [ -f "$j" ] && extract "$j" "$T/classes"
  done
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] || continue
  # 2. make aapt-2-era resources acceptable to aapt 10:
  #    <id name="x"/>                  -> <item type="id" name="x"/>    (lifecycle 2.3, savedstate 1.1)
  #    <attr format=".." name="android:x"/> -> <attr name="android:x"/> (constraintlayout 2.0)
  #    forward references "@id/x" in layouts -> "@+id/x"                  (material 1.4)
  find "$d/res" -path '*/values*/*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' {} +
  find "$d/res" -path '*/layout*/*.xml' -exec sed -i 's#"@id/#"@+id/#g' {} +
  res_args+=(-S "$d/res")
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n1)")
done

# test-only aars (androidx.test:monitor etc., needed by Robolectric) -> target/test-classes
for aar in "$T"/test-aar/*.aar; do
  d=$OUT/test-aar/$(basename "$aar" .aar)
  extract "$aar" "$d"
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    [ -f "$j" ] && extract "$j" "$T/test-classes"
  done
done

# the app reads com.mopub.mobileads.R.id.* (ids kept in the app's resources; the SDK is a stand-in)
pkgs+=(com.mopub.mobileads)

assets=()
[ -d "$BASE/src/main/assets" ] && assets=(-A "$BASE/src/main/assets")
extra=$(printf '%s\n' "${pkgs[@]}" | { grep -vx "$APP_PACKAGE" || true; } | sort -u | paste -sd: -)

cmd=("$AAPT" package -f -m --auto-add-overlay
     -M "$BASE/src/main/AndroidManifest.xml"
     "${res_args[@]}" "${assets[@]}"
     -I "$FRAMEWORK_RES"
     --custom-package "$APP_PACKAGE"
     --extra-packages "$extra"
     -J "$GEN" -F "$OUT/resources.ap_")
printf '%q ' "${cmd[@]}" > "$OUT/aapt-command.txt"
"${cmd[@]}"

cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_resource_apk=$OUT/resources.ap_
android_custom_package=$APP_PACKAGE
PROPS
