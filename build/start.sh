#!/usr/bin/env bash
# The app's start: builds it, starts the backend stand-in at BuildConfig's addresses (127.0.0.1:8089,
# push 23456), runs the manifest's launcher under Robolectric (StartApp) and prints what the first
# screens show; pictures of them go to target/screens/.
set -euo pipefail
cd "$(dirname "$0")/.."
mvn -q test-compile dependency:build-classpath -Dmdep.outputFile=target/cp.txt -Dmdep.includeScope=test
CP=target/test-classes:target/classes:$(cat target/cp.txt)
java -cp "$CP" lawserver.BackendServer 8089 23456 > target/server.log 2>&1 &
SERVER=$!
trap 'kill $SERVER' EXIT
for i in $(seq 50); do (exec 3<>/dev/tcp/127.0.0.1/8089) 2>/dev/null && break; sleep 0.2; done
java -Drobolectric.usePreinstrumentedJars=false -XX:+UnlockDiagnosticVMOptions -XX:-BytecodeVerificationRemote \
  -cp "$CP" org.junit.runner.JUnitCore com.alrotec.lawyer_user.StartApp 2>&1 | grep -v 'libpng\|^\s*at \|^Invalid ID'
