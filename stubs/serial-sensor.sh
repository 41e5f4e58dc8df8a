#!/usr/bin/env bash
# Stand-in for the serial distance sensor of unnamed.SerialSensor, which opens the last serial
# port jSerialComm lists: socat makes a pseudo-terminal pair, one end linked as a serial port
# name (default /dev/ttyUSB9, which needs root), the other written by stubs/DistanceSensor.java.
# Needs socat (apt-get install socat). Stop it with Ctrl-C.
#
#   bash stubs/serial-sensor.sh [PORT]
set -euo pipefail
port=${1:-/dev/ttyUSB9}
feed=$(mktemp -u /tmp/distance-sensor.XXXXXX)
socat pty,raw,echo=0,link="$port" pty,raw,echo=0,link="$feed" &
socat_pid=$!
trap 'kill $socat_pid 2>/dev/null' EXIT
while [ ! -e "$feed" ]; do sleep 0.1; done
echo "serial sensor on $port"
java "$(dirname "$0")/DistanceSensor.java" "$feed"
