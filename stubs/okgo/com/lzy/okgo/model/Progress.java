// Stand-in for okgo 3.x (com.lzy.okgo, not served): transfer progress (bytes done, total, fraction 0..1).
package com.lzy.okgo.model;

public class Progress {

    public float fraction;

    public long currentSize;

    public long totalSize;
}
