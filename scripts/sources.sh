#!/usr/bin/env bash
# The sources in the build: every file under src/main/java and stubs/ (but stubs/server, the
# stand-in server, which is a program of its own) that out-of-build.txt does not list, linked
# into BUILD/srcs. Kotlin and javac both compile exactly that folder.
# Usage: sources.sh BASEDIR BUILD_DIR
set -euo pipefail
BASEDIR=$(cd "$1" && pwd)
BUILD=$(mkdir -p "$2" && cd "$2" && pwd)
OUT=$BUILD/srcs
LIST=$BASEDIR/out-of-build.txt
rm -rf "$OUT"
mkdir -p "$OUT"
skip=$(mktemp)
trap 'rm -f "$skip"' EXIT
[ -f "$LIST" ] && sed -e 's/#.*//' -e 's/[[:space:]]*$//' -e '/^$/d' "$LIST" | sort -u > "$skip"
cd "$BASEDIR"
n=0
while IFS= read -r f; do
  case "$f" in src/main/java/*) rel=${f#src/main/java/} ;; *) rel=${f#stubs/} ; rel=stubs/$rel ;; esac
  mkdir -p "$OUT/$(dirname "$rel")"
  ln -s "$BASEDIR/$f" "$OUT/$rel"
  n=$((n + 1))
done < <( { find src/main/java -type f \( -name '*.java' -o -name '*.kt' \);
            [ -d stubs ] && find stubs -path stubs/server -prune -o -type f \( -name '*.java' -o -name '*.kt' \) -print; } \
          | sort | comm -23 - "$skip")
echo "sources: $n files in the build, $(wc -l < "$skip") left out (out-of-build.txt)"
