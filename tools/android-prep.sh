#!/usr/bin/env bash
# Turns the AARs that Maven resolved into something javac/kotlinc/Robolectric can use.
# Run by exec-maven-plugin in generate-sources (after dependency:build-classpath wrote the AAR lists).
#
#  1. unpack every AAR to target/android/aar/<name>/
#  2. unzip its classes.jar (+ libs/*.jar) into target/classes (compile/runtime AARs)
#     or target/test-classes (test-only AARs, e.g. androidx.test:monitor)
#  3. aapt: link src/main/res + every AAR's res/ against framework-res.apk (API 29) into
#     target/android/resources.ap_ and the app's R.java + R.txt; then one R.java per AAR package
#  4. write com/android/tools/test_config.properties for Robolectric
#  5. link src/main/java, less the files named in build/excluded-sources.txt (first-commit files not yet
#     joined), into BUILDDIR/joined-src, the tree both compilers read (ALL=true: every file)
#
# usage: android-prep.sh BASEDIR BUILDDIR APP_PACKAGE FRAMEWORK_RES_APK [ALL]
set -euo pipefail
shopt -s nullglob
BASE=$1 OUT=$2 PKG=$3 FRAMEWORK=$4 ALL=${5:-false}
A=$OUT/android
MANIFEST=$BASE/src/main/AndroidManifest.xml
GEN=$OUT/generated-sources/aapt
TESTRES=$OUT/generated-test-resources/android

command -v aapt >/dev/null || { echo "aapt not found: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK" ] || { echo "$FRAMEWORK not found: apt-get install android-framework-res" >&2; exit 1; }

rm -rf "$A/aar" "$GEN" "$TESTRES" "$A"/rtxt-*.lst
mkdir -p "$A/aar" "$GEN" "$TESTRES/com/android/tools" "$OUT/classes" "$OUT/test-classes" "$OUT/tmp"

tr ':' '\n' < "$A/aars-main.txt" | sed '/^$/d' > "$A/aars-main.lst"
tr ':' '\n' < "$A/aars-all.txt"  | sed '/^$/d' > "$A/aars-all.lst"

RES_ARGS=()
LIBPKGS=()
while read -r aar; do
  name=$(basename "$aar" .aar)
  d=$A/aar/$name
  mkdir -p "$d"
  unzip -q -o "$aar" -d "$d"
  if grep -qxF "$aar" "$A/aars-main.lst"; then dest=$OUT/classes; else dest=$OUT/test-classes; fi
  for jar in "$d/classes.jar" "$d"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -qq -o "$jar" -d "$dest"; fi
  done
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    # AAPT2-only syntax that Debian's aapt (v1) rejects:
    #  <id name="x"/>                            -> <item type="id" name="x"/>
    #  <attr format="..." name="android:x"/>     -> <attr name="android:x"/> (re-declared framework attr)
    find "$d/res" -path '*/values*' -name '*.xml' -exec perl -pi -e '
      s#<id\s+name="([^"]+)"\s*/>#<item type="id" name="$1"/>#g;
      s#<attr\s+format="[^"]*"\s+name="(android:[^"]+)"#<attr name="$1"#g;
      s#<attr\s+name="(android:[^"]+)"\s+format="[^"]*"#<attr name="$1"#g;
      s#<dimen\s+name="([^"]+)">(-?[0-9.]+%p?)</dimen>#<item name="$1" type="dimen" format="fraction">$2</item>#g;
    ' {} +
    #  res/*-v30 and newer refer to framework resources that API-29 framework-res lacks: drop them
    find "$d/res" -maxdepth 1 -type d -regextype posix-extended -regex '.*-v(3[0-9]|[4-9][0-9])(-.*)?$' -exec rm -rf {} +
    #  @id/x used before the @+id/x that defines it (forward reference)  -> @+id/x
    find "$d/res" -name '*.xml' ! -path '*/values*' -exec perl -pi -e 's#"\@id/#"\@+id/#g' {} +
    RES_ARGS+=(-S "$d/res")
  fi
  lp=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  if [ -s "$d/R.txt" ] && [ -n "$lp" ] && [ "$lp" != "$PKG" ]; then
    LIBPKGS+=("$lp"); echo "$d/R.txt" >> "$A/rtxt-$lp.lst"
  fi
done < "$A/aars-all.lst"

rm -f "$OUT/classes/META-INF/MANIFEST.MF" "$OUT/test-classes/META-INF/MANIFEST.MF"

ASSETS_DIR=$BASE/src/main/assets
[ -d "$ASSETS_DIR" ] || { ASSETS_DIR=$A/assets; mkdir -p "$ASSETS_DIR"; }
ASSETS=(-A "$ASSETS_DIR")

AAPT=(aapt package -f -m --auto-add-overlay
  -M "$MANIFEST"
  -I "$FRAMEWORK"
  -S "$BASE/src/main/res" "${RES_ARGS[@]}"
  "${ASSETS[@]}"
  -J "$GEN"
  -F "$A/resources.ap_"
  --output-text-symbols "$A")
printf '%q ' "${AAPT[@]}" > "$A/aapt-command.txt"; echo >> "$A/aapt-command.txt"
if ! "${AAPT[@]}" > "$A/aapt.log" 2>&1; then
  cat "$A/aapt.log" >&2
  echo "android-prep: aapt failed; command in $A/aapt-command.txt" >&2
  exit 1
fi

# Library R classes (androidx.appcompat.R, com.google.android.material.R, ...): like the Android Gradle
# plugin, one R per AAR package holding only the symbols of that AAR's R.txt, with the final ids
# from the app's table ($A/R.txt). (aapt --extra-packages would also work, but writes the whole
# table into every package: ~2.5 MB of R.java per library.)
for lp in $(printf '%s\n' "${LIBPKGS[@]}" | sort -u); do
  rdir=$GEN/${lp//.//}; mkdir -p "$rdir"
  xargs cat < "$A/rtxt-$lp.lst" | awk -v pkg="$lp" '
    function fmt(line,   f, n, i, v) {
      n = split(line, f, " ")
      if (f[1] == "int[]") { v = ""; for (i = 5; i < n; i++) v = v (v == "" ? "" : " ") f[i]
        return "    public static final int[] " f[3] " = { " v " };\n" }
      return "    public static final int " f[3] " = " f[4] ";\n"
    }
    FNR == NR { app[$2 " " $3] = $0; next }
    { k = $2 " " $3; if ((k in app) && !(k in seen)) { seen[k] = 1; body[$2] = body[$2] fmt(app[k]) } }
    END {
      print "package " pkg ";"
      print "public final class R {"
      print "  private R() {}"
      for (t in body) { print "  public static final class " t " {"; printf "%s", body[t]; print "  }" }
      print "}"
    }' "$A/R.txt" - > "$rdir/R.java"
done

cp "$MANIFEST" "$A/AndroidManifest.xml"
cat > "$TESTRES/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$A/AndroidManifest.xml
android_resource_apk=$A/resources.ap_
android_custom_package=$PKG
PROPS
echo "android-prep: $(wc -l < "$A/aars-all.lst") AARs, $(printf '%s\n' "${LIBPKGS[@]}" | sort -u | wc -l) library R packages" > "$A/summary.txt"

JOINED=$OUT/joined-src
rm -rf "$JOINED"; mkdir -p "$JOINED"
EXCL=$BASE/build/excluded-sources.txt
(cd "$BASE/src/main/java" && find . -type f \( -name '*.kt' -o -name '*.java' \) | sed 's#^\./##' | sort) > "$A/sources.lst"
if [ -f "$EXCL" ]; then
  # ALL=true still leaves out the lines that give a reason ("path  # reason"): what stays out for good
  if [ "$ALL" = true ]; then pat='#'; else pat='.'; fi
  grep -v '^#' "$EXCL" | grep -e "$pat" | sed -e 's/#.*//' -e 's/[[:space:]]*$//' -e '/^$/d' | sort -u > "$A/excluded.lst" || true
  comm -23 "$A/sources.lst" "$A/excluded.lst" > "$A/joined.lst"
else
  cp "$A/sources.lst" "$A/joined.lst"
fi
while read -r f; do
  mkdir -p "$JOINED/$(dirname "$f")"; ln -s "$BASE/src/main/java/$f" "$JOINED/$f"
done < "$A/joined.lst"
echo "android-prep: $(wc -l < "$A/joined.lst") of $(wc -l < "$A/sources.lst") sources joined" >> "$A/summary.txt"
