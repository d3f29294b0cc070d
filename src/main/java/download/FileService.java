package download;

import app.view2.Call;

import wd.ResponseBody;

import xe.GET;
import xe.Streaming;
import xe.Url;

public interface FileService {

    @Streaming
    @GET
    Call<ResponseBody> fetchFile(@Url String url);

    @GET
    Call<ResponseBody> fetchFileStreamed(@Url String url);

}
