#!/usr/bin/env bash
# Starts the app in its host, Robolectric, as a phone would (see README, "Start the app"):
# com.dnasos.host.Device with the web service's stand-in. Commands come on standard input;
# arguments are JVM options, such as -Dline1=01099998888 for the SIM number.
set -e
cd "$(dirname "$0")/.."
mvn -q -B test-compile dependency:build-classpath -Dmdep.outputFile=target/host.classpath < /dev/null
exec java -Drobolectric.usePreinstrumentedJars=false -Djdk.net.hosts.file=stubs/hosts -Djavax.net.ssl.trustStore=stubs/service.p12 -Djavax.net.ssl.trustStorePassword=dnasos-stub -Dfile.encoding=UTF-8 "$@" \
	-cp "target/test-classes:target/classes:$(cat target/host.classpath):target/monitor/classes.jar" com.dnasos.host.Device
