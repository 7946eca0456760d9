// Stand-in for okgo 3.x (com.lzy.okgo, not served): transfer progress; the app reads none of it, so the stand-in reports none.
package com.lzy.okgo.model;

public class Progress {
}
