/*
 * Keeps the question's fields and, once executed with a Handler, passes them to
 * RaiseQuestionService.raiseQuestion on ServiceTask's worker thread. ServiceTask turns the return
 * value or the exception into the message.
 */
package com.zendatec.oleducation.business.task;

import android.content.Context;

import com.zendatec.oleducation.business.RaiseQuestionService;

/**
 * 向老师提问: sends 100073 with the response; network, API and other failures send 100003, 100005
 * and 100006 with the exception message.
 */
public class RaiseQuestionTask extends ServiceTask {

	private Context context;
	private int userId, classifyId, teachId;
	private String content, voicePath, speechTime;

	public RaiseQuestionTask(Context context, int userId, int classifyId, int teachId, String content,
			String voicePath, String speechTime) {
		// 100073 is the what of the success message only; the failure codes come from ServiceTask.
		super(100073);
		this.context = context;
		this.userId = userId;
		this.classifyId = classifyId;
		this.teachId = teachId;
		this.content = content;
		this.voicePath = voicePath;
		this.speechTime = speechTime;
	}

	@Override
	protected Object call() throws Exception {
		return new RaiseQuestionService(context).raiseQuestion(userId, classifyId, teachId, content, voicePath,
				speechTime);
	}
}
