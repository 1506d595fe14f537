#!/bin/sh
# Stand-in for the app's backend: compiles stubs/server/src with javac against the app's Jackson
# jars (from ~/.m2) and starts it. Usage: stubs/server/run.sh [--port 8443] [--host standin.test] [--data DIR]
set -e
here=$(cd "$(dirname "$0")" && pwd)
m2=${MAVEN_REPO:-$HOME/.m2/repository}/com/fasterxml/jackson/core
cp="$m2/jackson-databind/2.8.11/jackson-databind-2.8.11.jar:$m2/jackson-core/2.8.10/jackson-core-2.8.10.jar:$m2/jackson-annotations/2.8.0/jackson-annotations-2.8.0.jar"
out=${STANDIN_CLASSES:-$here/../../target/standin-classes}
mkdir -p "$out"
javac -nowarn -d "$out" -cp "$cp" "$here"/src/standin/*.java
cp "$here/src/standin/settings.json" "$out/standin/"
[ "$1" = "--build-only" ] && exit 0
exec java -cp "$out:$cp" standin.Main "$@"
