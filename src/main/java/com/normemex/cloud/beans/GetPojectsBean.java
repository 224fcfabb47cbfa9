/*
 * Holds one service project type and its nested project list. GetPojectsBean is the group and
 * ProjectDetail the item, so one object carries the type's ids, name and thumbnail plus every
 * project under it.
 */
package com.normemex.cloud.beans;

import java.util.List;

/**
 * A service project type with its projects.
 */
public class GetPojectsBean {
	private String projectTypeId;
	/**
	 * A second id, held apart from projectTypeId; both are text and neither is checked.
	 */
	private String plantTypeId;
	private String projectTypeName;
	private String thumbnail;
	/**
	 * The setter stores the given list without copying it, so a caller that keeps and edits that
	 * list changes this object too. It is null until set.
	 */
	private List<ProjectDetail> projectDetail;

	public String getProjectTypeId() {
		return projectTypeId;
	}

	public void setProjectTypeId(String projectTypeId) {
		this.projectTypeId = projectTypeId;
	}

	public String getPlantTypeId() {
		return plantTypeId;
	}

	public void setPlantTypeId(String plantTypeId) {
		this.plantTypeId = plantTypeId;
	}

	public String getProjectTypeName() {
		return projectTypeName;
	}

	public void setProjectTypeName(String projectTypeName) {
		this.projectTypeName = projectTypeName;
	}

	public String getThumbnail() {
		return thumbnail;
	}

	public void setThumbnail(String thumbnail) {
		this.thumbnail = thumbnail;
	}

	public List<ProjectDetail> getProjectDetail() {
		return projectDetail;
	}

	public void setProjectDetail(List<ProjectDetail> projectDetail) {
		this.projectDetail = projectDetail;
	}

	/**
	 * Static nested, so an instance needs no enclosing GetPojectsBean and can be built or
	 * deserialized alone.
	 */
	public static class ProjectDetail {
		private String projectDetailId;
		private String projectDetailName;
		private String price;
		/**
		 * Selection held as text, not a boolean, so checking an item means writing a string value;
		 * price is text too and must be parsed before summing.
		 */
		private String isChecked;

		public String getProjectDetailId() {
			return projectDetailId;
		}

		public void setProjectDetailId(String projectDetailId) {
			this.projectDetailId = projectDetailId;
		}

		public String getProjectDetailName() {
			return projectDetailName;
		}

		public void setProjectDetailName(String projectDetailName) {
			this.projectDetailName = projectDetailName;
		}

		public String getPrice() {
			return price;
		}

		public void setPrice(String price) {
			this.price = price;
		}

		public String getIsChecked() {
			return isChecked;
		}

		public void setIsChecked(String isChecked) {
			this.isChecked = isChecked;
		}
	}
}
