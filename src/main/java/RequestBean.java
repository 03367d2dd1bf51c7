/*
 * Request-scoped JSF bean whose action listener appends an output text, named by the current time,
 * to the panel group found at "frm:pgrp" in the current view.
 */
import javax.faces.bean.ManagedBean;
import javax.faces.bean.RequestScoped;
import javax.faces.component.NamingContainer;
import javax.faces.component.UIComponent;
import javax.faces.component.UIViewRoot;
import javax.faces.component.html.HtmlOutputText;
import javax.faces.component.html.HtmlPanelGroup;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;

@ManagedBean
@RequestScoped
public class RequestBean {
	
	/**
	 * Set by the view binding or replaced in addComponent, and discarded with the bean after each
	 * request.
	 */
	private HtmlPanelGroup group;
	
	public RequestBean() {
		System.out.println(" NEW version of bean=" + this);
	}

	public void setGroup(HtmlPanelGroup grp){
		this.group = grp;
	}

	public HtmlPanelGroup getGroup(){
		return this.group;
	}

	public void addComponent(ActionEvent event) {
		HtmlOutputText text = new HtmlOutputText();
		
		// The same millisecond string serves as both id and displayed text.
		String value = "text_" + System.currentTimeMillis();
		text.setId(value);
		text.setValue(value);
		
		
		FacesContext context =  FacesContext
				.getCurrentInstance();
		UIViewRoot root = context.getViewRoot();
		// Builds "frm:pgrp" with the container separator, so the search from the root descends
		// into the form.
		String componentId = "frm" + NamingContainer.SEPARATOR_CHAR + "pgrp";
		UIComponent c = root.findComponent(componentId);
		if (c instanceof HtmlPanelGroup) {
			System.out.println(" found group in comp tree !");
			group = (HtmlPanelGroup) c;
		} else {
			System.out.println(" cannot find group in component tree so make a new one!");
			group = new HtmlPanelGroup();
		}

		group.getChildren().add(text);

	}
	
	/**
	 * Empty listener.
	 */
	public void doNothing(ActionEvent event) {
	}
}
