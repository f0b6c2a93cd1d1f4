/*
 * Hands a built request's ParamsBus to HttpRequest and keeps the file parts passed over from
 * PostFormBuilder.
 */
package com.fendatro.media.net.http;

import java.util.ArrayList;
import java.util.List;

public class PostFormRequest extends HttpRequest {

	private List<PostFormBuilder.FileInput> files = new ArrayList<PostFormBuilder.FileInput>();

	public PostFormRequest(ParamsBus paramsBus,List<PostFormBuilder.FileInput> files) {
		super(paramsBus);
		this.files = files;
	}
	
}
