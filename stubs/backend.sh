#!/bin/sh
# Starts the stand-in for the app's backend: HTTP on 127.0.0.1:80 and :9060, MQTT on :1883 (port 80 needs root).
cd "$(dirname "$0")/.." || exit 1
mvn -q -B test-compile dependency:build-classpath -Dmdep.outputFile=target/backend.classpath -Dmdep.includeScope=test || exit 1
exec java -cp "target/classes:target/test-classes:$(cat target/backend.classpath)" backend.Backend
