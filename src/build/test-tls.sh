#!/usr/bin/env bash
# generate-test-resources: the key pair of the stand-in server (stubs/server/MediaStandIn.java), a trust
# store holding its certificate, and a hosts file that sends the app's fixed https names to 127.0.0.1.
# Output (target/tls/): server.p12, server.cer, truststore.p12, hosts (password changeit). Skips if present.
set -euo pipefail
D=$1/tls
PASS=changeit
NAMES="media-service.example www.dailymotion.com vimeo.com"
[ -f "$D/truststore.p12" ] && [ -f "$D/hosts" ] && exit 0
rm -rf "$D"; mkdir -p "$D"
KT=${JAVA_HOME:+$JAVA_HOME/bin/}keytool
SAN=$(for n in $NAMES localhost; do printf 'dns:%s,' "$n"; done)ip:127.0.0.1
"$KT" -genkeypair -alias server -keyalg RSA -keysize 2048 -validity 3650 -dname "CN=media-service.example" \
  -ext "SAN=$SAN" -storetype PKCS12 -keystore "$D/server.p12" -storepass "$PASS" -keypass "$PASS" 2>/dev/null
"$KT" -exportcert -alias server -keystore "$D/server.p12" -storepass "$PASS" -file "$D/server.cer" 2>/dev/null
"$KT" -importcert -noprompt -alias server -file "$D/server.cer" \
  -storetype PKCS12 -keystore "$D/truststore.p12" -storepass "$PASS" 2>/dev/null
printf '127.0.0.1 localhost %s\n' "$NAMES" > "$D/hosts"
