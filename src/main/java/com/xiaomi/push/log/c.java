/*
 * Holds a limit, a date range, two strings and a flag for its owning b. b() creates a ".logcache"
 * folder under the owner's external files directory and stores in field a the File returned by an
 * a collector. c() depends on b() having run first. If that file exists, c() adds a new
 * owner-bound c to the owner's list a; it then calls b.access$4800 with 0.
 */
package com.xiaomi.push.log;

import java.io.File;
import java.util.Date;

class c extends b.b_2 {
   File a;
   final b h;
   final int b_3;
   final Date c_3;
   final Date d;
   final String e;
   final String f;
   final boolean g;

   /**
    * owner.super() ties this instance to owner as its enclosing b.
    */
   c(b owner, int limit, Date startDate, Date endDate, String tag, String remark, boolean upload) {
      owner.super();
      this.h = owner;
      this.b_3 = limit;
      this.c_3 = startDate;
      this.d = endDate;
      this.e = tag;
      this.f = remark;
      this.g = upload;
   }

   // Collects the log files for the date range into the external ".logcache" directory
   @Override
   public void b() {
      // If this check is false, or a NullPointerException is thrown inside, field a stays null.
      if(com.xiaomi.channel.commonutils.file.c.d()) {
         try {
            File cacheDir = new File(this.h.b_3.getExternalFilesDir(null) + "/.logcache");
            cacheDir.mkdirs();
            if(cacheDir.isDirectory()) {
               a collector = new a();
               collector.a(this.b_3);
               this.a = collector.a(this.h.b_3, this.c_3, this.d, cacheDir);
            }
         } catch (NullPointerException ignored) {
         }
      }

   }

   @Override
   public void c() {
      // When b() produced no file, nothing is queued, but access$4800 still runs.
      if(this.a != null && this.a.exists()) {
         this.h.a.add(this.h.new c(this.e, this.f, this.a, this.g));
      }

      b.access$4800(this.h, 0L);
   }
}
