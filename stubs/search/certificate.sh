#!/usr/bin/env bash
# Part of the search service stand-in (stubs/server/SearchStub.java): makes, once, in the folder
# given, what lets the app reach it under its fixed name https://sa.searchnode.net:
#   keystore.p12   the stand-in's self-signed certificate for that name, with its key;
#   truststore.p12 a copy of the JDK's CA list with that certificate added (for javax.net.ssl.trustStore);
#   hosts          a hosts file mapping that name to this machine (for -Djdk.net.hosts.file).
set -euo pipefail
dir="$1"
mkdir -p "$dir"
cd "$dir"
printf '127.0.0.1 sa.searchnode.net localhost %s\n' "$(hostname)" > hosts
[ -f truststore.p12 ] && exit 0
java_home="$(dirname "$(dirname "$(readlink -f "$(command -v java)")")")"
keytool -genkeypair -keystore keystore.p12 -storetype PKCS12 -storepass changeit -alias search \
  -keyalg RSA -keysize 2048 -validity 3650 -dname "CN=sa.searchnode.net" -ext "SAN=dns:sa.searchnode.net" 2>/dev/null
keytool -exportcert -keystore keystore.p12 -storepass changeit -alias search -file search.crt 2>/dev/null
keytool -importkeystore -srckeystore "$java_home/lib/security/cacerts" -srcstorepass changeit \
  -destkeystore truststore.p12 -deststoretype PKCS12 -deststorepass changeit -noprompt >/dev/null 2>&1
keytool -importcert -keystore truststore.p12 -storepass changeit -alias search -file search.crt -noprompt 2>/dev/null
