#!/usr/bin/env bash
# Installs the Debian packages that the build, the program and its GUI test need.
set -eu
sudo=""
[ "$(id -u)" -eq 0 ] || sudo=sudo
$sudo apt-get update -q
DEBIAN_FRONTEND=noninteractive $sudo apt-get install -y -q --no-upgrade openjdk-17-jdk-headless maven unzip \
  libeclipse-ui-ide-application-java libeclipse-ui-console-java libeclipse-ui-navigator-resources-java \
  libeclipse-ui-editors-java libfelix-scr-java libequinox-event-java libequinox-launcher-java \
  libeclipse-emf-ecore-change-java libcommons-jxpath-java libservlet-api-java libbatik-java \
  xvfb xdotool imagemagick
