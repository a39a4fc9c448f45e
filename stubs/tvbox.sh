#!/bin/bash
# Stand-in TV box launcher: builds the app, starts the backend stand-in and runs the app on the stand-in
# TV box (stubs/tvbox), which reads remote keys from standard input and prints the screen as text.
# Usage: stubs/tvbox.sh [< keys.txt]. Logs: target/backend.log, target/tvbox.log (the app's log and the JVM's
# stderr).
set -e
cd "$(dirname "$0")/.."
mvn -q -B test-compile dependency:build-classpath -Dmdep.includeScope=test -Dmdep.outputFile=target/tvbox.classpath >&2
CP="target/test-classes:target/classes:$(cat target/tvbox.classpath)"
JAVA="java -Djdk.net.hosts.file=stubs/hosts -Drobolectric.usePreinstrumentedJars=false -XX:+UnlockDiagnosticVMOptions -XX:-BytecodeVerificationRemote -cp $CP"
$JAVA backend.Backend </dev/null >target/backend.log 2>&1 &
BACKEND=$!
trap 'kill $BACKEND 2>/dev/null' EXIT
for port in 80 9060 1883; do
  until (exec 3<>/dev/tcp/127.0.0.1/$port) 2>/dev/null; do
    kill -0 $BACKEND 2>/dev/null || { cat target/backend.log >&2; exit 1; }
    sleep 0.2
  done
done
$JAVA -Drobolectric.logging=stderr org.junit.runner.JUnitCore tvbox.TvBox 2>target/tvbox.log
