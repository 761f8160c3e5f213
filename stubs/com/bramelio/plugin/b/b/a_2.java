// Stand-in for the billing plugin's worker of a ProgressTask: reports each step as a progress message.
package com.bramelio.plugin.b.b;

final class a_2 extends com.bramelio.plugin.b.b.b.a {
	private final ProgressTask task;

	a_2(ProgressTask task) {
		this.task = task;
	}

	@Override
	public Object a(int code, String[] params) {
		for (String param : params) {
			task.publishMessage(param);
		}
		return code;
	}
}
