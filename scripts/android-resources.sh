#!/usr/bin/env bash
# Android resource step for a plain-Maven build (run by exec-maven-plugin in generate-sources).
#
# Input (written by maven-dependency-plugin:build-classpath just before this runs):
#   $BUILD/android/aars-main.txt  ':'-separated .aar files of compile+runtime scope, in Maven order
#   $BUILD/android/aars-test.txt  same for test scope (a superset of aars-main.txt)
# Output:
#   $BUILD/android/aars/NNN-name/         each main AAR unzipped (res filtered for aapt1)
#   $BUILD/classes/                       classes.jar (+ libs/*.jar) of every main AAR, unzipped
#   $BUILD/test-classes/                  classes.jar of every test-only AAR (androidx.test:monitor)
#   $BUILD/android/AndroidManifest.xml    merged manifest (app + AAR manifests)
#   $BUILD/android/resources.ap_          resources.arsc + compiled res + binary manifest
#   $BUILD/android/R.txt                  symbols of the app's R
#   $BUILD/generated-sources/r/           R.java for the app package and every AAR package
#
# Usage: android-resources.sh BASEDIR BUILD_DIR
# Env:   FRAMEWORK_RES (default /usr/share/android-framework-res/framework-res.apk)
#        AAPT: aapt (aapt1, the default) or aapt2 (Debian's package aapt ships both)
#        MAX_RES_VERSION (default 29 = API of Debian's framework-res.apk): res dirs with a
#        higher -vNN qualifier are dropped, they may use framework resources aapt cannot see
set -euo pipefail
export LC_ALL=C

BASEDIR=$(cd "$1" && pwd)
BUILD=$(mkdir -p "$2" && cd "$2" && pwd)
FRAMEWORK_RES=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
AAPT=${AAPT:-aapt}
case "$(basename "$AAPT")" in *aapt2*) MODE=aapt2 ;; *) MODE=aapt ;; esac
MAX_RES_VERSION=${MAX_RES_VERSION:-29}
SCRIPTS=$(cd "$(dirname "$0")" && pwd)

OUT=$BUILD/android
MAIN_RES=$BASEDIR/src/main/res
MAIN_ASSETS=$BASEDIR/src/main/assets
APP_MANIFEST=$BASEDIR/src/main/AndroidManifest.xml
GEN=$BUILD/generated-sources/r

command -v "$AAPT" >/dev/null || { echo "android-resources: '$AAPT' not found (apt-get install aapt)" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "android-resources: $FRAMEWORK_RES missing (apt-get install android-framework-res)" >&2; exit 1; }
command -v unzip >/dev/null || { echo "android-resources: unzip not found (apt-get install unzip)" >&2; exit 1; }

split() { { tr ':' '\n' < "$1"; echo; } | sed '/^$/d'; }

# ---- up-to-date check: same AAR lists, no input newer than the last run ---------------------
STAMP=$OUT/.stamp
INPUTS_NOW=$( { cat "$OUT/aars-main.txt" "$OUT/aars-test.txt"; echo "$FRAMEWORK_RES $AAPT $MAX_RES_VERSION"; } | cksum)
if [ -f "$STAMP" ] && [ "$(cat "$STAMP")" = "$INPUTS_NOW" ] && [ -f "$OUT/resources.ap_" ] \
   && [ -d "$BUILD/classes" ] && [ -d "$BUILD/test-classes" ] && [ -d "$GEN" ] \
   && [ -z "$(find "$MAIN_RES" "$APP_MANIFEST" "$SCRIPTS" $( [ -d "$MAIN_ASSETS" ] && echo "$MAIN_ASSETS") -newer "$STAMP" 2>/dev/null | head -1)" ]; then
  echo "android-resources: up to date"
  exit 0
fi

rm -rf "$OUT/aars" "$OUT/compat-res" "$OUT/assets" "$GEN" "$OUT/resources.ap_" "$STAMP"
mkdir -p "$OUT/aars" "$GEN" "$BUILD/classes" "$BUILD/test-classes"

# ---- framework attribute names known to aapt (Debian's framework-res.apk is API 29) ---------
KNOWN_ATTRS=$OUT/framework-attrs.txt
if [ ! -s "$KNOWN_ATTRS" ] || [ "$FRAMEWORK_RES" -nt "$KNOWN_ATTRS" ]; then
  # aapt1 prints "... android:attr/theme: flags=...", aapt2 "resource 0x01010000 attr/theme PUBLIC"
  "$AAPT" dump resources "$FRAMEWORK_RES" \
    | sed -n -E 's/.*[ :]attr\/([A-Za-z0-9_]+)([: ].*)?$/\1/p' | sort -u > "$KNOWN_ATTRS.tmp"
  [ "$(wc -l < "$KNOWN_ATTRS.tmp")" -gt 1000 ] || { echo "android-resources: could not list the attributes of $FRAMEWORK_RES" >&2; exit 1; }
  mv "$KNOWN_ATTRS.tmp" "$KNOWN_ATTRS"
fi

# ---- aapt1 compatibility filter for one unzipped res/ directory ------------------------------
UNKNOWN_ATTRS=$OUT/unknown-attrs.txt
: > "$UNKNOWN_ATTRS"
: > "$OUT/dropped-res-dirs.txt"
filter_res() {
  local res=$1 f name d v
  # -vNN directories above the framework-res.apk API level (values-v31, ...)
  for d in "$res"/*-v[0-9]*; do
    [ -d "$d" ] || continue
    v=$(basename "$d" | sed -n 's/.*-v\([0-9][0-9]*\)\(-.*\)\{0,1\}$/\1/p')
    if [ -n "$v" ] && [ "$v" -gt "$MAX_RES_VERSION" ]; then
      echo "$(basename "$(dirname "$res")")/res/$(basename "$d")" >> "$OUT/dropped-res-dirs.txt"
      rm -rf "$d"
    fi
  done
  # <macro name="x">value</macro> (material >= 1.6; neither Debian aapt knows it): write each
  # value in where @macro/x is used and drop the definitions
  if grep -rqs '<macro ' "$res" --include='*.xml'; then
    perl -e '
      my %m; my @files = @ARGV;
      for my $f (@files) { open my $h, "<", $f or next; local $/; my $t = <$h>;
        while ($t =~ m{<macro\s+name="([^"]+)"\s*>([^<]*)</macro>}g) { $m{$1} = $2 } }
      for my $f (@files) { open my $h, "<", $f or next; local $/; my $t = <$h>; close $h;
        my $n = $t; for (1..5) { $n =~ s{\@macro/([A-Za-z0-9_]+)}{exists $m{$1} ? $m{$1} : "\@macro/$1"}ge }
        $n =~ s{[ \t]*<macro\s+name="[^"]+"\s*>[^<]*</macro>\n?}{}g;
        if ($n ne $t) { open my $o, ">", $f or die; print $o $n; close $o } }' \
      $(grep -rlsE '<macro |@macro/' "$res" --include='*.xml')
  fi
  # a percentage written as <dimen> (material 1.9): aapt1 takes it as <item type="dimen">
  grep -rlsE '<dimen name="[^"]*">[0-9.]+%</dimen>' "$res" --include='*.xml' | while read -r f; do
    sed -i -E 's#<dimen name="([^"]*)">([0-9.]+%)</dimen>#<item name="\1" type="dimen">\2</item>#g' "$f"
  done || true
  # aapt1 wants an id that a layout names before any file defines it written as @+id/
  grep -rlsE '="@id/' "$res"/layout* --include='*.xml' | while read -r f; do
    sed -i 's#="@id/#="@+id/#g' "$f"
  done || true
  # aapt2 shorthand <id name="x"/> -> aapt1's <item type="id" name="x"/>
  grep -rlE '<id[[:space:]]+name=' "$res" --include='*.xml' 2>/dev/null | while read -r f; do
    sed -i -E 's#<id[[:space:]]+name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g;
               s#<id[[:space:]]+name="([^"]*)"[[:space:]]*>[[:space:]]*</id>#<item type="id" name="\1"/>#g' "$f"
  done || true
  # a framework attribute re-declared with a format inside a <declare-styleable>
  # (constraintlayout 2.x: <attr format="dimension" name="android:translationX"/>):
  # aapt1 says 'Attribute "android:translationX" has already been defined'; drop the format
  grep -rlE '<attr[^>]*format="[^"]*"[^>]*name="android:|<attr[^>]*name="android:[^"]*"[^>]*format=' "$res" --include='*.xml' 2>/dev/null | while read -r f; do
    sed -i -E 's#<attr([^>]*)[[:space:]]format="[^"]*"([^>]*name="android:)#<attr\1\2#g;
               s#<attr([^>]*name="android:[^"]*")[[:space:]]+format="[^"]*"#<attr\1#g' "$f"
  done || true
  # android:NAME attributes newer than framework-res.apk (android:lStar is API 31, ...)
  grep -rhoE '([[:space:]]android:[A-Za-z0-9_]+=|name="android:[A-Za-z0-9_]+")' "$res" --include='*.xml' 2>/dev/null \
    | sed -E 's/.*android:([A-Za-z0-9_]+).*/\1/' | sort -u \
    | comm -23 - "$KNOWN_ATTRS" | while read -r name; do
      echo "$name" >> "$UNKNOWN_ATTRS"
      grep -rl "android:$name\\b" "$res" --include='*.xml' | while read -r f; do
        # in a <declare-styleable>: keep the slot under a local attr android_NAME, so the
        # library's R.styleable.X_android_NAME index still exists (it just never gets a value)
        # in a style: drop the item; in any other XML element: drop the attribute
        sed -i -E "s#<attr[[:space:]]+name=\"android:$name\"[[:space:]]*/>#<attr name=\"android_$name\"/>#g;
                   /<item[[:space:]]+name=\"android:$name\"[^>]*>.*<\/item>/d;
                   s#[[:space:]]android:$name=\"[^\"]*\"##g" "$f"
      done
    done || true
}

# ---- unzip the AARs -----------------------------------------------------------------------
split "$OUT/aars-main.txt" > "$OUT/aars-main.lst"
split "$OUT/aars-test.txt" | grep -vxF -f "$OUT/aars-main.lst" > "$OUT/aars-test-only.lst" || true

RES_ARGS=()
ASSET_DIRS=()
LIB_MANIFESTS=()
LIB_R=()
i=0
while read -r aar; do
  i=$((i + 1))
  dir=$OUT/aars/$(printf '%03d' "$i")-$(basename "$aar" .aar)
  mkdir -p "$dir"
  unzip -q -o "$aar" -d "$dir"
  # classes on the compile/test class path: unzip into target/classes
  for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -q -o "$jar" -d "$BUILD/classes"; fi
  done
  [ -f "$dir/AndroidManifest.xml" ] && LIB_MANIFESTS+=("$dir/AndroidManifest.xml")
  has_res=false
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    filter_res "$dir/res"
    RES_ARGS+=(-S "$dir/res")
    has_res=true
  fi
  # an R class for the library's package if it has resources or symbols (its code uses pkg.R)
  if $has_res || [ -s "$dir/R.txt" ]; then
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    [ -n "$pkg" ] && LIB_R+=("$pkg $dir/R.txt")
  fi
  [ -d "$dir/assets" ] && ASSET_DIRS+=("$dir/assets")
done < "$OUT/aars-main.lst"

while read -r aar; do
  [ -n "$aar" ] || continue
  tmp=$(mktemp -d)
  unzip -q -o "$aar" classes.jar -d "$tmp" 2>/dev/null || true
  if [ -f "$tmp/classes.jar" ]; then unzip -q -o "$tmp/classes.jar" -d "$BUILD/test-classes"; fi
  rm -rf "$tmp"
done < "$OUT/aars-test-only.lst"
# the libraries' jar manifests and module descriptors are not wanted in the output directories
rm -f "$BUILD/classes/META-INF/MANIFEST.MF" "$BUILD/test-classes/META-INF/MANIFEST.MF"
find "$BUILD/classes" "$BUILD/test-classes" -name module-info.class -delete

# local stand-ins for framework attributes aapt1 does not know (see filter_res)
if [ -s "$UNKNOWN_ATTRS" ]; then
  mkdir -p "$OUT/compat-res/values"
  {
    echo '<?xml version="1.0" encoding="utf-8"?>'
    echo '<resources>'
    sort -u "$UNKNOWN_ATTRS" | while read -r name; do
      echo "    <attr name=\"android_$name\" format=\"reference|string|integer|boolean|color|float|dimension|fraction\"/>"
    done
    echo '</resources>'
  } > "$OUT/compat-res/values/aapt1_compat_attrs.xml"
  RES_ARGS+=(-S "$OUT/compat-res")
  echo "android-resources: stood in for framework attributes unknown to aapt: $(sort -u "$UNKNOWN_ATTRS" | tr '\n' ' ')"
fi

# assets: AARs first, the app's last so that it wins
ASSET_ARGS=()
if [ ${#ASSET_DIRS[@]} -gt 0 ] || [ -d "$MAIN_ASSETS" ]; then
  mkdir -p "$OUT/assets"
  for d in "${ASSET_DIRS[@]}"; do cp -r "$d/." "$OUT/assets/"; done
  [ -d "$MAIN_ASSETS" ] && cp -r "$MAIN_ASSETS/." "$OUT/assets/"
  ASSET_ARGS=(-A "$OUT/assets")
fi

# ---- merged manifest --------------------------------------------------------------------------
java "$SCRIPTS/ManifestMerger.java" "$OUT/AndroidManifest.xml" "$APP_MANIFEST" "${LIB_MANIFESTS[@]}"

# ---- aapt: the resource package and the app's R.java (all symbols, final ids) ----------------
if [ -s "$OUT/dropped-res-dirs.txt" ]; then
  echo "android-resources: dropped res dirs above v$MAX_RES_VERSION: $(tr '\n' ' ' < "$OUT/dropped-res-dirs.txt")"
fi
APP_RES_ARGS=()
[ -d "$MAIN_RES" ] && APP_RES_ARGS=(-S "$MAIN_RES")
if [ "$MODE" = aapt ]; then
  # aapt1: one call; with several -S the first match wins: app, then the AARs in Maven order
  "$AAPT" package -f -m --auto-add-overlay --no-version-vectors \
    --max-res-version "$MAX_RES_VERSION" \
    -M "$OUT/AndroidManifest.xml" \
    -I "$FRAMEWORK_RES" \
    "${APP_RES_ARGS[@]}" "${RES_ARGS[@]}" "${ASSET_ARGS[@]}" \
    -J "$GEN" \
    --output-text-symbols "$OUT" \
    -F "$OUT/resources.ap_"
else
  # aapt2: compile each res dir, then link; with -R the last one wins, so AARs in reverse
  # Maven order and the app last
  rm -rf "$OUT/flat"; mkdir -p "$OUT/flat"
  LINK_ARGS=()
  n=0
  for ((k = ${#RES_ARGS[@]} - 1; k >= 1; k -= 2)); do
    n=$((n + 1))
    "$AAPT" compile --dir "${RES_ARGS[k]}" -o "$OUT/flat/$(printf '%03d' "$n").zip"
    LINK_ARGS+=(-R "$OUT/flat/$(printf '%03d' "$n").zip")
  done
  if [ -d "$MAIN_RES" ]; then
    "$AAPT" compile --dir "$MAIN_RES" -o "$OUT/flat/app.zip"
    LINK_ARGS+=(-R "$OUT/flat/app.zip")
  fi
  "$AAPT" link --auto-add-overlay --no-version-vectors \
    --manifest "$OUT/AndroidManifest.xml" \
    -I "$FRAMEWORK_RES" \
    "${LINK_ARGS[@]}" "${ASSET_ARGS[@]}" \
    --java "$GEN" \
    --output-text-symbols "$OUT/R.txt" \
    -o "$OUT/resources.ap_"
fi

# ---- an R.java per library package: the symbols of its R.txt, with the app's final ids --------
# (what --extra-packages would do, but without copying every symbol into every package)
gen_r() {  # $1 package, $2 the library's R.txt (empty file: no symbols)
  local out="$GEN/${1//.//}/R.java"
  mkdir -p "$(dirname "$out")"
  awk -v pkg="$1" '
    FNR == NR {                                  # the app R.txt: "int TYPE NAME 0x7f..." or
      key = $2 " " $3                            # "int[] styleable NAME { 0x7f.., ... }"
      if ($1 == "int[]") { v = $0; sub(/^[^{]*/, "", v); arr[key] = v } else val[key] = $4
      next
    }
    !($2 " " $3 in seen) { seen[$2 " " $3]; order[++n] = $2 " " $3 }
    END {
      printf "/* Generated by android-resources.sh from the library R.txt and the app R.txt. */\n"
      printf "package %s;\n\npublic final class R {\n    private R() {}\n", pkg
      for (i = 1; i <= n; i++) { split(order[i], p, " "); if (!(p[1] in types)) { types[p[1]]; tl[++nt] = p[1] } }
      for (j = 1; j <= nt; j++) {
        t = tl[j]
        printf "\n    public static final class %s {\n        private %s() {}\n", t, t
        for (i = 1; i <= n; i++) {
          split(order[i], p, " "); if (p[1] != t) continue
          if (order[i] in arr) printf "        public static final int[] %s = %s;\n", p[2], arr[order[i]]
          else if (order[i] in val) printf "        public static final int %s = %s;\n", p[2], val[order[i]]
          else missing++
        }
        printf "    }\n"
      }
      printf "}\n"
      # e.g. constraintlayout 2.1.4: its R.txt also lists appcompat 1.2.0 symbols gone from 1.6.1
      if (missing) printf "android-resources: note: %s: %d symbols of its R.txt are not in the app (left out)\n", pkg, missing > "/dev/stderr"
    }' "$OUT/R.txt" "$2" > "$out"
}
APP_PACKAGE=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$OUT/AndroidManifest.xml" | head -1)
declare -A DONE=(["$APP_PACKAGE"]=1)
for entry in "${LIB_R[@]}"; do
  pkg=${entry%% *}; rtxt=${entry#* }
  [ -n "${DONE[$pkg]:-}" ] && continue
  DONE[$pkg]=1
  [ -f "$rtxt" ] || : > "$rtxt"
  gen_r "$pkg" "$rtxt"
done

# the app ships its own Manifest.java (the permissions its manifest declares): keep aapt's out
rm -f "$GEN/${APP_PACKAGE//.//}/Manifest.java"

# ---- the app's R again under each package of EXTRA_R_PACKAGES (files of the app import it so)
for pkg in ${EXTRA_R_PACKAGES:-}; do
  mkdir -p "$GEN/${pkg//.//}"
  sed "s/^package ${APP_PACKAGE//./\\.};/package $pkg;/" "$GEN/${APP_PACKAGE//.//}/R.java" > "$GEN/${pkg//.//}/R.java"
done

# ---- check: every pkg/R the AAR classes use has been generated -------------------------------
for dir in "$OUT"/aars/*/; do
  [ -f "$dir/classes.jar" ] || continue
  unzip -p "$dir/classes.jar" '*.class' 2>/dev/null | grep -aoE '[a-z][A-Za-z0-9_/]*/R\$[a-z]+' \
    | sed 's/\$.*//' | sort -u | while read -r r; do
      [ "$r" = android/R ] || [ -f "$GEN/$r.java" ] || echo "android-resources: WARNING $(basename "$dir") uses $r, which was not generated" >&2
    done || true
done

echo "$INPUTS_NOW" > "$STAMP"
echo "android-resources: $MODE: $(wc -l < "$OUT/aars-main.lst") AARs (+$(wc -l < "$OUT/aars-test-only.lst") test-only); R for $APP_PACKAGE and $(( ${#DONE[@]} - 1 )) library packages"
