#!/usr/bin/env bash
# Kotlin step of the build (run by exec-maven-plugin at the start of the compile phase):
# kotlinc reads BUILD/srcs (Kotlin and Java sources) and the generated R classes, and writes
# its classes to BUILD/kotlin-classes, copied then into BUILD/classes where javac finds them
# (kotlinc leaves its own output folder off the class path, and BUILD/classes holds the AARs'). It runs the compiler jars that
# maven-dependency-plugin copied to BUILD/kotlinc, with the compile class path Maven resolved
# plus BUILD/classes (the unzipped AAR classes).
# Usage: kotlinc.sh BASEDIR BUILD_DIR
set -euo pipefail
BASEDIR=$(cd "$1" && pwd)
BUILD=$(cd "$2" && pwd)
SRCS=$BUILD/srcs
STAMP=$BUILD/kotlinc/.stamp
# nothing to do when no source in the build and no R class changed since the last good run
now=$( { cd "$SRCS" && find . -name '*.kt' -o -name '*.java' | sort; cat "$BUILD/android/classpath.txt"; } | cksum)
if [ -f "$STAMP" ] && [ "$(head -1 "$STAMP")" = "$now" ] \
   && [ -z "$(find -L "$SRCS" "$BUILD/generated-sources/r" -newer "$STAMP" -type f | head -1)" ]; then
  echo "kotlinc: up to date"
  exit 0
fi
rm -f "$STAMP"
# a class left from an earlier build of a file now out of the build must not be seen: drop what
# kotlinc and javac wrote last time (javac's list is maven-compiler-plugin's own record)
for list in "$BUILD/kotlinc/classes.lst" "$BUILD"/maven-status/maven-compiler-plugin/compile/*/createdFiles.lst; do
  [ -f "$list" ] || continue
  (cd "$BUILD/classes" && sed 's#^\(/.*/classes/\)##' "$list" | tr '\n' '\0' | xargs -0 rm -f --)
done
[ -n "$(find "$SRCS" -name '*.kt' -print -quit)" ] || { echo "kotlinc: no Kotlin sources"; exit 0; }
rm -rf "$BUILD/kotlin-classes"
KOTLINC_CP=$(find "$BUILD/kotlinc" -name '*.jar' | sort | tr '\n' ':')
ARGS=$BUILD/kotlinc/args.txt
{
  echo "-no-stdlib"
  echo "-no-reflect"
  echo "-nowarn"
  # the code was written for Kotlin 1.x: keep its rules
  echo "-language-version"; echo "1.9"
  echo "-api-version"; echo "1.9"
  echo "-jvm-target"; echo "17"
  echo "-module-name"; echo "classmessages"
  echo "-opt-in=kotlin.RequiresOptIn"
  # android-all marks the framework's nullable returns (findViewById, getArguments...) with
  # android.annotation.Nullable; the SDK stubs an app builds against give platform types there
  echo "-Xnullability-annotations=@android.annotation:warn"
  # @Parcelize (kotlinx.parcelize and the older kotlinx.android.parcel) writes the Parcelable members
  echo "-Xplugin=$BUILD/plugins/kotlin-parcelize-compiler.jar"
  echo "-classpath"; echo "$BUILD/classes:$(cat "$BUILD/android/classpath.txt")"
  echo "-d"; echo "$BUILD/kotlin-classes"
  echo "$SRCS"
  # the stand-ins keep their package folders under stubs/: Kotlin finds their Java classes there
  [ -d "$SRCS/stubs" ] && echo "-Xjava-source-roots=$SRCS/stubs"
  echo "$BUILD/generated-sources/r"
} > "$ARGS"
set +e
java -Xmx${KOTLINC_XMX:-4g} -Xss8m -cp "$KOTLINC_CP" org.jetbrains.kotlin.cli.jvm.K2JVMCompiler @"$ARGS" 2>&1 \
  | grep -v '^warning: language version 1.9 is deprecated\|^warning: API version 1.9 is deprecated' \
  | sed -E "s#^($SRCS|${SRCS#$BASEDIR/})/#src/main/java/#"
status=${PIPESTATUS[0]}
set -e
[ "$status" -eq 0 ] || { echo "kotlinc: FAILED (paths shown as src/main/java/... are links in $SRCS)"; exit 1; }
(cd "$BUILD/kotlin-classes" && find . -type f | sed 's#^\./##') > "$BUILD/kotlinc/classes.lst"
cp -r "$BUILD/kotlin-classes/." "$BUILD/classes/"
echo "$now" > "$STAMP"
echo "kotlinc: done"
