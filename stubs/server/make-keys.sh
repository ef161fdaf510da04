#!/bin/sh
# Keys for the stand-in for the app's sales server: its web clock answers as google.com over HTTPS.
# Usage: make-keys.sh OUTDIR
# Makes OUTDIR/webclock.p12 (self-signed key pair for google.com), OUTDIR/webclock.crt and
# OUTDIR/truststore.p12 (that certificate, trusted). Password "changeit". Skips if already made.
set -e
out=${1:?usage: make-keys.sh OUTDIR}
keytool=${JAVA_HOME:+$JAVA_HOME/bin/}keytool
mkdir -p "$out"
if [ -f "$out/webclock.p12" ] && [ -f "$out/truststore.p12" ] && [ -f "$out/webclock.crt" ]; then
    exit 0
fi
rm -f "$out/webclock.p12" "$out/truststore.p12" "$out/webclock.crt"
"$keytool" -genkeypair -alias webclock -keyalg RSA -keysize 2048 -validity 3650 \
    -dname CN=google.com -ext SAN=dns:google.com,dns:www.google.com \
    -storetype PKCS12 -keystore "$out/webclock.p12" -storepass changeit -keypass changeit
"$keytool" -exportcert -rfc -alias webclock -keystore "$out/webclock.p12" -storepass changeit \
    -file "$out/webclock.crt"
"$keytool" -importcert -noprompt -alias webclock -file "$out/webclock.crt" \
    -storetype PKCS12 -keystore "$out/truststore.p12" -storepass changeit
