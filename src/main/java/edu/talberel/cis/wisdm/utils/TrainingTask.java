package edu.talberel.cis.wisdm.utils;

/* A training task: its name, its physical activity level and its time. */
public class TrainingTask {

	private String name;
	private String description;
	private String taskTime;

	public TrainingTask(String name, String description, String taskTime) {
		this.name = name;
		this.description = description;
		this.taskTime = taskTime;
	}

	public String getName() {
		return name;
	}

	public String getDescription() {
		return description;
	}

	public String getTaskTime() {
		return taskTime;
	}
}
