#!/bin/bash
# Runs a command with the backend stand-in (BackendServer.java) listening on 127.0.0.1:443,
# then stops the server. Usage: bash stubs/backend/run.sh <command...>
cd "$(dirname "$0")/../.."
mkdir -p target/backend
java stubs/backend/BackendServer.java target/backend > target/backend.log 2>&1 &
SERVER=$!
trap 'kill $SERVER 2>/dev/null' EXIT
for i in $(seq 120); do
  grep -q listening target/backend.log && break
  kill -0 $SERVER 2>/dev/null || { cat target/backend.log; exit 1; }
  sleep 0.5
done
"$@"
