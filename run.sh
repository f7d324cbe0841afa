#!/usr/bin/env bash
# Starts the game server stand-in on 127.0.0.1:PORT, then the game in MicroEmulator's window (240x320).
set -euo pipefail
cd "$(dirname "$0")"
PORT=${PORT:-15100}
mvn -q package -DskipTests
CP=$(mvn -q dependency:build-classpath -Dmdep.includeScope=test -Dmdep.outputFile=/dev/stdout)
java -cp target/test-classes server.GameServer "$PORT" &
SERVER=$!
trap 'kill $SERVER' EXIT
sleep 1
java -Dserver.address=127.0.0.1:"$PORT" -cp "$CP:target/test-classes:target/quiz-midlet-1.02.jar" \
  org.microemu.app.Main --resizableDevice 240 320 core.KuixMIDlet
