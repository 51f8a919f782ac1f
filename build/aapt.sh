#!/usr/bin/env bash
# Turns the AARs that maven-dependency-plugin unpacked (repository layout) into
#  - classes: every AAR's classes.jar and libs/*.jar unzipped into target/classes
#    (compile/runtime scope) or target/test-classes (test-only AARs)
#  - resources: one aapt run over the app res + every AAR res -> R.java for the app
#    package and every library package, and target/<name>.ap_ read by Robolectric.
set -euo pipefail
BASEDIR=$1            # ${project.basedir}
T=$BASEDIR/target
MAIN=$T/aar/main      # AARs of scope compile/runtime
ALL=$T/aar/all        # AARs of every scope (adds test)
GEN=$T/generated-sources/r
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
mkdir -p "$T/classes" "$T/test-classes" "$GEN"

# maven-dependency-plugin copied the AARs (repository layout); explode each next to itself
# into <groupPath>/<artifactId>/<version>/x/ and list those dirs.
aars() {
  [ -d "$1" ] || return 0
  find "$1" -name '*.aar' | sort | while read -r a; do
    x=$(dirname "$a")/x
    if [ ! -f "$x/AndroidManifest.xml" ]; then
      unzip -qo "$a" -d "$x"
      # aapt 1 rejects two things that aapt 2 accepts in newer AARs' values:
      #  the <id name=".."/> shorthand, and a format="" on an android: attr in a styleable
      [ -d "$x/res" ] && find "$x/res" -path '*/values*' -name '*.xml' -print0 \
        | xargs -0 -r sed -i -E \
          -e 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
          -e 's#<attr format="[^"]*" name="(android:[^"]+)"#<attr name="\1"#g' \
          -e 's#<attr name="(android:[^"]+)" format="[^"]*"#<attr name="\1"#g'
    fi
    echo "$x"
  done
}

unzip_classes() { # $1 = aar dir, $2 = destination
  for j in "$1"/classes.jar "$1"/libs/*.jar; do
    [ -f "$j" ] && unzip -qo "$j" -d "$2"; rm -f "$2/META-INF/MANIFEST.MF"
  done
  return 0
}

for d in $(aars "$MAIN"); do unzip_classes "$d" "$T/classes"; done
for d in $(aars "$ALL"); do
  rel=${d#$ALL/}
  [ -d "$MAIN/$rel" ] || unzip_classes "$d" "$T/test-classes"
done

# Resource dirs: the app's first (aapt: the first -S wins on a clash), then every AAR's.
# The old com.android.support AARs (pulled in by material-dialogs 0.9.6.0 & co.) declare the
# same attrs as androidx with other formats, which aapt rejects: their res/ is left out and
# their R classes get only the symbols that androidx resources of the same names provide.
RES_ARGS=(-S "$BASEDIR/src/main/res")
declare -A RTXT   # library package -> its R.txt files
for d in $(aars "$ALL"); do
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && [ -f "$d/R.txt" ] && RTXT[$pkg]="${RTXT[$pkg]:-} $d/R.txt"
  case "$d" in */com/android/support/*|*/android/arch/*) continue;; esac
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && RES_ARGS+=(-S "$d/res")
done

# aapt 1 only resolves @id/x when some file it has already read declared @+id/x; aapt 2 takes
# ids declared anywhere. Declare every id that any resource names, in an overlay of its own.
IDS=$T/generated-res/ids
mkdir -p "$IDS/values"
{ echo '<?xml version="1.0" encoding="utf-8"?>'; echo '<resources>'
  dirs=(); for r in "${RES_ARGS[@]}"; do [ "$r" = -S ] || dirs+=("$r"); done
  { grep -rhoE '@\+?id/[A-Za-z0-9_.]+' --include='*.xml' "${dirs[@]}" || true; } \
    | sed -E 's#@\+?id/##' | sort -u | sed 's#.*#  <item type="id" name="&"/>#'
  echo '</resources>'; } > "$IDS/values/ids.xml"
RES_ARGS+=(-S "$IDS")

APP_PKG=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$BASEDIR/src/main/AndroidManifest.xml" | head -1)
rm -rf "$GEN" "$T/app.ap_"; mkdir -p "$GEN"
aapt package -f -m --auto-add-overlay \
  -M "$BASEDIR/src/main/AndroidManifest.xml" \
  -I "$FRAMEWORK" \
  "${RES_ARGS[@]}" \
  -J "$GEN" \
  --output-text-symbols "$T" \
  -F "$T/app.ap_"

# One R class per library package (AAR classes read their own <package>.R at run time), with
# the final ids from the app's R.txt, limited to the symbols the library's R.txt lists.
for pkg in "${!RTXT[@]}"; do
  [ "$pkg" = "$APP_PKG" ] && continue
  out="$GEN/${pkg//.//}/R.java"; mkdir -p "$(dirname "$out")"
  # shellcheck disable=SC2086
  cat ${RTXT[$pkg]} | awk 'FNR==NR { line[$2" "$3]=$0; next } ($2" "$3) in line { print line[$2" "$3] }' "$T/R.txt" - \
    | sort -u -k2,2 -k3,3 | awk -v pkg="$pkg" '
      BEGIN { print "package " pkg ";\npublic final class R {" }
      $2 != type { if (type != "") print "  }"; type = $2; print "  public static final class " type " {" }
      $1 == "int"   { print "    public static final int " $3 " = " $4 ";" }
      $1 == "int[]" { v = $0; sub(/^[^{]*/, "", v); print "    public static final int[] " $3 " = " v ";" }
      END { if (type != "") print "  }"; print "}" }' > "$out"
done
