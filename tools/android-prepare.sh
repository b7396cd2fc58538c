#!/usr/bin/env bash
# Android build steps for Maven, run by exec-maven-plugin in generate-sources,
# after maven-dependency-plugin has copied every AAR (direct and transitive) to
# target/aars/*.aar:
#  1. unpacks each AAR to target/aars-unpacked/<name>/ (Jetifier first if it was
#     built against the old support library) and puts its classes.jar and
#     libs/*.jar into target/classes, where javac and surefire see them;
#  2. runs Debian's aapt over src/main/res plus every AAR's res/: R.java for the
#     app and for every library package, BuildConfig.java, target/resources.ap_;
#  3. writes com/android/tools/test_config.properties for Robolectric.
# Usage: android-prepare.sh BASEDIR [TARGETDIR] [EXTRA_PACKAGES] [MAVEN_LOCAL_REPO]
set -euo pipefail

BASE=$(cd "${1:?project basedir}" && pwd)
TARGET=${2:-$BASE/target}; mkdir -p "$TARGET"; TARGET=$(cd "$TARGET" && pwd)
# More packages that get an R class (colon-separated), e.g. a library module
# whose sources and res/ were merged into this project: com.example.baselib
EXTRA_PACKAGES=${3:-}
LOCAL_REPO=${4:-}   # the build's local repository, for the nested mvn below
MANIFEST=$BASE/src/main/AndroidManifest.xml
FRAMEWORK_RES=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
AARS=$TARGET/aars
UNPACKED=$TARGET/aars-unpacked
CLASSES=$TARGET/classes
GEN=$TARGET/generated-sources/r
APK=$TARGET/resources.ap_
JAVA=${JAVA_HOME:+$JAVA_HOME/bin/}java

# Debian's aapt, Android 10's framework-res.apk and unzip; installed here when
# missing (developers and CI run as root on Debian): no step by hand.
if ! command -v aapt >/dev/null || ! command -v unzip >/dev/null || [ ! -f "$FRAMEWORK_RES" ]; then
  if [ "$(id -u)" = 0 ] && command -v apt-get >/dev/null; then
    echo "android-prepare: installing aapt android-framework-res unzip" >&2
    apt-get update -qq >&2
    DEBIAN_FRONTEND=noninteractive apt-get install -y -qq aapt android-framework-res unzip >&2
  fi
fi
for tool in aapt unzip; do
  command -v "$tool" >/dev/null || { echo "android-prepare: '$tool' missing: apt-get install -y aapt android-framework-res unzip" >&2; exit 1; }
done
[ -f "$FRAMEWORK_RES" ] || { echo "android-prepare: $FRAMEWORK_RES missing: apt-get install -y android-framework-res" >&2; exit 1; }

mkdir -p "$CLASSES" "$GEN" "$UNPACKED" "$TARGET/test-classes/com/android/tools"

manifest_package() { sed -n 's/.*package="\([^"]*\)".*/\1/p' "$1" | head -1; }

# Old AARs compiled against com.android.support (android.support.v7.*, ...)
# fail at run time with NoClassDefFoundError; Gradle ran Jetifier on them.
jetifier_cp=""
jetify() {  # in.aar out.aar
  if [ -z "$jetifier_cp" ]; then
    mvn -B -q -f "$BASE/tools/jetifier/pom.xml" ${LOCAL_REPO:+-Dmaven.repo.local="$LOCAL_REPO"} \
      org.apache.maven.plugins:maven-dependency-plugin:3.8.1:build-classpath \
      -Dmdep.outputFile="$TARGET/jetifier.classpath" >&2
    jetifier_cp=$(cat "$TARGET/jetifier.classpath")
  fi
  "$JAVA" -cp "$jetifier_cp" "$BASE/tools/Jetify.java" "$1" "$2" >&2
}
uses_support_library() {  # unpacked AAR dir
  case "$(manifest_package "$1/AndroidManifest.xml")" in androidx.*|com.google.android.material*) return 1 ;; esac
  # (no grep -q after a pipe: with pipefail, its early exit fails the pipe)
  { [ -f "$1/classes.jar" ] && unzip -p "$1/classes.jar" | grep -a 'android/support/' >/dev/null; } ||
    grep -r -q -s 'android\.support\.' "$1/res" "$1/AndroidManifest.xml"
}

res_args=()
packages=()
assets=$TARGET/merged-assets
rm -rf "$assets"; mkdir -p "$assets"

shopt -s nullglob
# The glob is sorted: a stable overlay order. The app's own res/ comes first.
for aar in "$AARS"/*.aar; do
  dir=$UNPACKED/$(basename "$aar" .aar)
  stamp=$dir/.done
  # 1. unpack (again only if the AAR changed or target/classes was cleaned)
  if [ ! -f "$stamp" ] || [ "$aar" -nt "$stamp" ] || [ ! -f "$CLASSES/.aar-classes" ]; then
    rm -rf "$dir"; mkdir -p "$dir"
    unzip -qo "$aar" -d "$dir"
    if uses_support_library "$dir"; then
      echo "android-prepare: jetifying $(basename "$aar")" >&2
      jetify "$aar" "$dir.jetified.aar"
      rm -rf "$dir"; mkdir -p "$dir"
      unzip -qo "$dir.jetified.aar" -d "$dir"
    fi
    for j in "$dir/classes.jar" "$dir"/libs/*.jar; do
      if [ -f "$j" ]; then unzip -qo "$j" -d "$CLASSES"; fi
    done
    # Rewrite what only aapt2 accepts into what Debian's aapt (Android 10) takes
    # (in the copy under target/, never in the AAR):
    #  - <attr format="float" name="android:alpha"/> inside a declare-styleable
    #    (ConstraintLayout 2.x): drop the format, the framework defines the attr;
    #  - <id name="x"/> (lifecycle 2.3+, core 1.7+): <item type="id" name="x"/>;
    #  - "@id/x" naming an id declared only further on (material 1.3+ layouts):
    #    "@+id/x", which declares it where it is first used.
    if [ -d "$dir/res" ]; then
      find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
        -e 's/<attr format="[^"]*" name="(android:[^"]*)"/<attr name="\1"/g' \
        -e 's/<attr name="(android:[^"]*)" format="[^"]*"/<attr name="\1"/g' \
        -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' {} +
      find "$dir/res" -name '*.xml' ! -path '*/values*' -exec sed -i -E \
        -e 's#"@id/#"@+id/#g' {} +
    fi
    touch "$stamp"
  fi
  # 2. the AAR's resources, assets and package name
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then res_args+=(-S "$dir/res"); fi
  if [ -d "$dir/assets" ]; then cp -rn "$dir/assets/." "$assets/"; fi
  pkg=$(manifest_package "$dir/AndroidManifest.xml")
  if [ -n "$pkg" ]; then packages+=("$pkg"); fi
done
rm -f "$CLASSES/META-INF/MANIFEST.MF"
touch "$CLASSES/.aar-classes"

# The app's own assets win over the libraries'.
if [ -d "$BASE/src/main/assets" ]; then cp -r "$BASE/src/main/assets/." "$assets/"; fi

app_pkg=$(manifest_package "$MANIFEST")
[ -n "$app_pkg" ] || { echo "android-prepare: $MANIFEST needs package=\"...\"" >&2; exit 1; }
extra=$(printf '%s\n' "${packages[@]}" ${EXTRA_PACKAGES//:/ } | grep -vx "$app_pkg" | sort -u | paste -sd: -)

# framework-res.apk is Android 10's (API 29). Framework attributes added later
# that AARs use (android:lStar, core 1.7+) are defined in a small extra package
# with their real public IDs (android.R.attr of API 31+, fixed forever).
extra_fw=$TARGET/framework-extra
mkdir -p "$extra_fw/res/values"
cat > "$extra_fw/AndroidManifest.xml" <<'XML'
<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>
XML
{
  echo '<resources>'
  while read -r name format id; do
    echo "  <attr name=\"$name\" format=\"$format\"/>"
    echo "  <public type=\"attr\" name=\"$name\" id=\"$id\"/>"
  done <<'ATTRS'
lStar float 0x01010647
ATTRS
  echo '</resources>'
} > "$extra_fw/res/values/attrs.xml"
aapt package -f -x -M "$extra_fw/AndroidManifest.xml" -S "$extra_fw/res" -F "$extra_fw.apk"

rm -rf "$GEN"; mkdir -p "$GEN"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$MANIFEST" \
  -I "$FRAMEWORK_RES" -I "$extra_fw.apk" \
  -S "$BASE/src/main/res" "${res_args[@]}" \
  -A "$assets" \
  -J "$GEN" \
  ${extra:+--extra-packages "$extra"} \
  --output-text-symbols "$TARGET" \
  -F "$APK" 2> >(grep -v 'ResourceType W' >&2)

# Gradle also generates BuildConfig; so do we, unless the app ships one.
app_dir=${app_pkg//.//}
if [ ! -f "$BASE/src/main/java/$app_dir/BuildConfig.java" ]; then
  version_code=$(sed -n 's/.*android:versionCode="\([^"]*\)".*/\1/p' "$MANIFEST" | head -1)
  version_name=$(sed -n 's/.*android:versionName="\([^"]*\)".*/\1/p' "$MANIFEST" | head -1)
  cat > "$GEN/$app_dir/BuildConfig.java" <<EOF
package $app_pkg;

public final class BuildConfig {
  public static final boolean DEBUG = true;
  public static final String APPLICATION_ID = "$app_pkg";
  public static final String BUILD_TYPE = "debug";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = ${version_code:-1};
  public static final String VERSION_NAME = "${version_name:-1.0}";
}
EOF
fi

# 3. Robolectric 4.18.1 reads exactly these keys (DefaultManifestFactory):
#    binary resources from our apk, the manifest from source.
cat > "$TARGET/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$MANIFEST
android_resource_apk=$APK
android_custom_package=$app_pkg
EOF
