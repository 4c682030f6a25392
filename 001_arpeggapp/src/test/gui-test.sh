#!/usr/bin/env bash
# GUI test: drives the workbench with xdotool as a user would, on a display such as Xvfb's.
# From the project root after `mvn package`:
#   xvfb-run -a -s "-screen 0 1280x1024x24" 001_arpeggapp/src/test/gui-test.sh
set -u
root=$(cd "$(dirname "$0")/../../.." && pwd)
ws=$(mktemp -d /tmp/arpegg-gui-test.XXXXXX)
project="$ws/tune"

fail() {
  echo "GUI test FAILED: $*"
  import -window root "$ws.png" 2>/dev/null && echo "screenshot: $ws.png"
  cat "$ws.log"
  kill "$pid" 2>/dev/null
  exit 1
}

# wait_for SECONDS WHAT COMMAND...: polls COMMAND until it succeeds
wait_for() {
  local deadline=$((SECONDS + $1)) what=$2
  shift 2
  until "$@" >/dev/null 2>&1; do
    [ "$SECONDS" -lt "$deadline" ] || fail "no $what"
    sleep 0.5
  done
}

# new_wizard DOWNS TITLE: File > New, the item DOWNS below the first, until the dialog TITLE opens
new_wizard() {
  local try deadline
  for try in 1 2 3 4 5; do
    xdotool key Escape alt+f
    sleep 0.5
    xdotool key n
    sleep 0.5
    xdotool key $(for ((i = 0; i < $1; i++)); do echo Down; done) Return
    deadline=$((SECONDS + 5))
    while [ "$SECONDS" -lt "$deadline" ]; do
      xdotool search --onlyvisible --name "$2" >/dev/null && return 0
      sleep 0.5
    done
  done
  fail "dialog $2"
}

"$root/arpegg.sh" "$ws" > "$ws.log" 2>&1 &
pid=$!
title="^Rewriting Grammar Arpeggiator"
wait_for 60 "workbench window" xdotool search --onlyvisible --name "$title"
xdotool windowfocus --sync "$(xdotool search --onlyvisible --name "$title" | head -1)"

# File > New > Project; the new project gets the music nature and its builder
new_wizard 0 "New Project"
xdotool type --delay 30 tune
xdotool key Return
wait_for 30 "music nature in .project" \
  grep -q "<nature>name.syvedor.kevin.musicDevelopment.musicNature</nature>" "$project/.project"
wait_for 5 "builder in .project" \
  grep -q "<name>name.syvedor.kevin.musicDevelopment.musicGrammarBuilder</name>" "$project/.project"

# File > New > File song.rg, which opens in the text editor; type a grammar and save
new_wizard 3 "New File"
xdotool type --delay 30 song.rg
xdotool key Return
wait_for 20 "song.rg" test -f "$project/song.rg"
sleep 1  # the editor opens just after the file exists
xdotool type --delay 20 $'%% a rising minor arpeggio\n%depth = 2\n%chord = MINOR\nS = NF\nF = +NF\n'
xdotool key ctrl+s
wait_for 20 "grammar saved" grep -q "F = +NF" "$project/song.rg"

# Depth 2 gives N+N+NF: three notes of C minor from 60 (0x3c, 0x3f, 0x43) at velocity 63 (0x3f)
wait_for 30 "midi/song.mid" test -s "$project/midi/song.mid"
bytes=$(od -An -tx1 -v "$project/midi/song.mid" | tr -s ' \n' ' ')
[[ "$bytes" == " 4d 54 68 64 "* ]] || fail "no MIDI header in song.mid:$bytes"
notes=$(grep -o " 90 [0-7][0-9a-f] [1-7][0-9a-f]" <<< "$bytes" | tr -d '\n')
[ "$notes" = " 90 3c 3f 90 3f 3f 90 43 3f" ] || fail "note-on events in song.mid: '$notes'"

# File > Exit ends the program
xdotool key Escape alt+f
sleep 0.5
xdotool key x
wait_for 30 "exit after File > Exit" bash -c "! kill -0 $pid"
echo "GUI test passed"
rm -rf "$ws" "$ws.log"
