/*
 * Request that also carries the file inputs of a multipart form. The list passed to the
 * constructor replaces the empty default.
 */
package com.fendatro.sdk.net.http;

import java.util.ArrayList;
import java.util.List;

public class PostFormRequest extends HttpRequest {

	private List<PostFormBuilder.FileInput> files = new ArrayList<PostFormBuilder.FileInput>();

	public PostFormRequest(ParamsBus paramsBus, List<PostFormBuilder.FileInput> files) {
		super(paramsBus);
		this.files = files;
	}

}
