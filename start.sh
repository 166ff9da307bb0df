#!/usr/bin/env bash
# Starts the game: its activity under Robolectric as Android, with src/host's UnityHost in the engine's place.
# Bridge calls come one a line on standard input, e.g.:  printf '_sdk_int\n_ver_code\n' | bash start.sh
set -e
cd "$(dirname "$0")"
mvn -q -B test-compile dependency:build-classpath -Dmdep.outputFile=target/classpath.txt -Dmdep.includeScope=test </dev/null >&2
exec java -Drobolectric.usePreinstrumentedJars=false -cp "target/test-classes:target/classes:$(cat target/classpath.txt)" com.game.host.UnityHost
