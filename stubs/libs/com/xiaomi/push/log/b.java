// Stand-in for the Xiaomi push SDK's log uploader (com.xiaomi.push.log.b): the task queue, the context and the task
// types that com/xiaomi/push/log/c.java (its log-collecting task) extends and calls. There is no upload server here.
package com.xiaomi.push.log;

import android.content.Context;

import java.io.File;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public class b {
    final Queue<b_2> a = new ConcurrentLinkedQueue<>();
    final Context b_3;

    b(Context context) {
        b_3 = context;
    }

    // 任务：b() 做事，c() 随后收尾
    abstract class b_2 {
        abstract void b();

        abstract void c();
    }

    // 上传收集到的日志文件：没有上传服务器，文件留在 .logcache 里
    class c extends b_2 {
        c(String tag, String remark, File file, boolean upload) {
        }

        @Override
        void b() {
        }

        @Override
        void c() {
        }
    }

    // 依次执行队列里的任务（调用方只传 0 毫秒的延迟，故立即执行）
    static void access$4800(b owner, long delay) {
        b_2 task;
        while ((task = owner.a.poll()) != null) {
            task.b();
            task.c();
        }
    }
}
