#!/bin/sh
# Starts the stand-in for the app's sales server alone, from the project folder.
# Usage: sh stubs/server/run.sh [PORT] [HTTPS_PORT]
#   PORT        plain HTTP port on 127.0.0.1 (default 8080)
#   HTTPS_PORT  if given, also serves the web clock (google.com) with keys made in target/keys
set -e
cd "$(dirname "$0")/../.."
gson="$HOME/.m2/repository/com/google/code/gson/gson/2.10.1/gson-2.10.1.jar"
[ -f "$gson" ] || mvn -q dependency:get -Dartifact=com.google.code.gson:gson:2.10.1
mkdir -p target/salesserver
javac -nowarn -d target/salesserver -cp "$gson" stubs/server/java/salesserver/*.java
if [ -n "$2" ]; then
    sh stubs/server/make-keys.sh target/keys >/dev/null
fi
exec java -cp "target/salesserver:$gson" salesserver.SalesServer "${1:-8080}" ${2:+"$2"}
