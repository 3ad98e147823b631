package com.bririza.offline.search;

public class FileUtil {
}
