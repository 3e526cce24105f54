#!/usr/bin/env bash
# Starts the console client: the game stand-in with the mod loaded, reading the player's input lines from stdin.
set -euo pipefail
cd "$(dirname "$0")"
export JAVA_HOME=${JAVA_HOME:-$(ls -d /usr/lib/jvm/temurin-25-jdk-* | head -n 1)}
mvn -q -DskipTests package >&2
exec "$JAVA_HOME/bin/java" -Xmx2g ${JAVA_OPTS:-} -javaagent:target/beacon-1.0.0-agent.jar -Dfabric.gameDir="${GAME_DIR:-run}" \
  -cp "target/classes:$(cat target/classpath.txt)" host.console.ConsoleClient
