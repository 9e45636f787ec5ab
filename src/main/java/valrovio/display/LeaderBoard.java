/*
 * Panel that lists agents with their scores, one row per agent and highest score first. Scores
 * collect in a map through updateAgentScore and appear only when refreshDisplay rebuilds the rows,
 * each coloured by the Display given to the constructor.
 */
package valrovio.display;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.util.Comparator;
import java.util.HashMap;
import java.util.TreeSet;

class LeaderBoard extends Panel {
	
	private class AgentWithScore { 
		private String m_name = null;
		private double m_score = 0; 
		
		public AgentWithScore(String name, double score) { 
			m_name = name; 
			m_score = score; 		
		}
		
		public String getName() { return m_name; }
		public double getScore() { return m_score; }		
	};
	
	/**
	 * Orders by score descending, then name descending: scores 5 and 3 put 5 first; two agents at
	 * 3 named "bob" and "amy" put "bob" first. It returns 0 only for equal score and name, which
	 * distinct map keys never give.
	 */
	private class AgentComparator implements Comparator<AgentWithScore> { 
		public int compare (AgentWithScore a1, AgentWithScore a2) {
            int result = 0;
            
            if (a1.getScore() < a2.getScore()) 
                result = 1;
            else if (a1.getScore() > a2.getScore())
                result = -1;
            else { 
                result = a2.getName().compareTo(a1.getName());
            }
            
            return result;
		}
	};
	
	private static final int LINE_HEIGHT = 30; 
	
    private HashMap<String,Double > m_agentnameToScore = new HashMap<String,Double>(); 
    Display m_display = null;
    

    
	public LeaderBoard(Display display, int width) { 
		// One column with as many rows as children, so each row panel stacks below the last.
		super(new GridLayout(0, 1));
		
		m_display = display;
	}
    
    public void updateAgentScore(String agentName, double score) { 
        // Replaces any earlier score for the same name; nothing is redrawn until refreshDisplay
        // runs.
        m_agentnameToScore.put(agentName, score); 
    }
    
    public void refreshDisplay() { 
        // Drops every old row so the rebuild does not append duplicates.
        removeAll(); 
        
        TreeSet<AgentWithScore> sortedAgents = new TreeSet<AgentWithScore>(new AgentComparator());

        for (String agentName : m_agentnameToScore.keySet()) { 
            AgentWithScore agentWithScore = new AgentWithScore(agentName, m_agentnameToScore.get(agentName).doubleValue()); 
            sortedAgents.add(agentWithScore);   
        }
        
        for (AgentWithScore agentWithScore : sortedAgents) {
           	Panel subPanel = new Panel(new BorderLayout());
        	
           	subPanel.setSize(new Dimension(getWidth(), LINE_HEIGHT));
        	subPanel.setMinimumSize(new Dimension(getWidth(), LINE_HEIGHT));
        	subPanel.setPreferredSize(new Dimension(getWidth(), LINE_HEIGHT));
        	
            subPanel.setBackground(m_display.getObjectColor(agentWithScore.getName()));
            
            Label name = new Label(agentWithScore.getName(), Label.LEFT);
            // The cast truncates toward zero: 7.9 shows as 7 and -2.5 as -2.
            Label score = new Label(Integer.toString((int)agentWithScore.getScore()), Label.RIGHT);

            subPanel.add(name, BorderLayout.WEST);
            subPanel.add(score, BorderLayout.EAST);
            
            add(subPanel);
        }

        // One row per agent, e.g. 4 agents give 120 pixels; width follows the panel's current
        // width.
        setMinimumSize(new Dimension(getWidth(), LINE_HEIGHT * sortedAgents.size()));
    	setPreferredSize(new Dimension(getWidth(), LINE_HEIGHT * sortedAgents.size()));

    }

    
}
