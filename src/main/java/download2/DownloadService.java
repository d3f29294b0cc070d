package download2;

import app.view2.c_2;

import wd.f0_2;

import xe.f_2;
import xe.w_2;
import xe.x_2;

/**
 * downloadFile returns a call that DownloadUtil runs synchronously on its worker thread.
 */
public interface DownloadService {

    // @Url 标签可动态传入请求url
    @w_2
    @f_2
    c_2<f0_2> downloadFile(@x_2 String url);

}
