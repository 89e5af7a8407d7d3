// Stand-in for OkGo 3.x (not served): upload progress (no members are used).
package com.lzy.okgo.model;

public class Progress {
}
