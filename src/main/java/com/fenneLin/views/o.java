package com.fenneLin.views;

/**
 * Ad listener: a() ad ready, b() shown, c() failed, d() clicked, e() its page closed.
 */
public interface o {
    void a();

    void b();

    void c();

    void d();

    void e();
}
